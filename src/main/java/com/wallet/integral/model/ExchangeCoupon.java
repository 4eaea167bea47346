/*
 * Holds one exchangeable coupon built from a JSON object. The constructor copies each known key
 * into a string field, and the shared CREATOR lets list parsers such as ExchangeGoods build
 * coupons through the JsonCreator.BeanFactory interface.
 */
package com.wallet.integral.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCoupon extends BaseBean {
	private String name;
    private String id;
    private String image;
    private String amount;
    private String point;
    private String type;
    private String comment;
    private String effective;
    private String createDate;

    public ExchangeCoupon(JSONObject jsonobj) throws JSONException {
    	parseFields(jsonobj);
    }

    /**
     * Each key is read only when present, so a missing key leaves its field null instead of
     * throwing; a JSONException from getString still propagates out of the constructor.
     */
    private void parseFields(JSONObject jsonobj) throws JSONException {
    	if (jsonobj.has("name")) {
    		name = jsonobj.getString("name");
    	}
    	if (jsonobj.has("id")) {
    		id = jsonobj.getString("id");
    	}
    	if (jsonobj.has("image")) {
    		image = jsonobj.getString("image");
    	}
    	if (jsonobj.has("amount")) {
    		amount = jsonobj.getString("amount");
    	}
    	if (jsonobj.has("point")) {
    		point = jsonobj.getString("point");
    	}
    	if (jsonobj.has("comment")) {
    		comment = jsonobj.getString("comment");
    	}
    	// The JSON key is "isEffective" while the field is named effective.
    	if (jsonobj.has("isEffective")) {
    		effective = jsonobj.getString("isEffective");
    	}
    	if (jsonobj.has("type")) {
    		type = jsonobj.getString("type");
    	}
    	if (jsonobj.has("createDate")) {
    		createDate = jsonobj.getString("createDate");
    	}
    }

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getAmount() {
		return amount;
	}

	public String getPoint() {
		return point;
	}

	public String getType() {
		return type;
	}

	/**
	 * ExchangeGoods uses this factory for every goodsList element.
	 */
	public static final JsonCreator.BeanFactory CREATOR = new ExchangeCouponCreator();

}
