/*
 * Parses the coupon exchange response into the current point balance, kept as a string, and the
 * goodsList array turned into ExchangeCoupon objects in array order.
 */
package com.wallet.integral.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeGoods extends BaseBean {
	private String currentPoint;
	private List<BaseBean> goods = new ArrayList<BaseBean>();

    public String getCurrentPoint() {
		return currentPoint;
	}

	public List<BaseBean> getGoods() {
		return goods;
	}

	public ExchangeGoods(JSONObject jsonobj) throws JSONException {
    	parseFields(jsonobj);
    }

    private void parseFields(JSONObject jsonobj) throws JSONException {
    	if (jsonobj.has("currentPoint")) {
    		currentPoint = jsonobj.getString("currentPoint");
    	}
    	// optJSONArray gives null when goodsList is absent or not an array; then, or when it is
    	// empty, goods stays empty.
    	JSONArray jArray = jsonobj.optJSONArray("goodsList");
    	if (jArray != null && jArray.length() > 0) {
			// A goodsList of three objects yields three coupons in getGoods(); an element that is
			// not a JSON object makes getJSONObject throw and the whole parse fails.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject object = jArray.getJSONObject(i);
				BaseBean beans = (BaseBean) ExchangeCoupon.CREATOR.createFromJSONObject(object);
				goods.add(beans);
			}
		}else {
			goods.clear();
		}
    }

	public static final JsonCreator.BeanFactory CREATOR = new ExchangeGoodsCreator();

}
