/*
 * Holds one exchange record parsed from JSON, with all values stored as strings.
 * IntegralRecordAdapter shows its name, its point value behind a minus sign and its createDate
 * after reformatting, while IntegralRecordList creates records through CREATOR.
 */
package com.wallet.integral.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecord extends BaseBean {
	private String name;
    private String id;
    private String image;
    private String point;
    private String tranId;
    private String orderName;
    private String createDate;

    public IntegralRecord(JSONObject jsonobj) throws JSONException {
    	parseFields(jsonobj);
    }

    /**
     * Only keys present in the object are copied; missing ones leave their fields null, so a
     * record without point shows as "-null积分" in the adapter.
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
    	if (jsonobj.has("point")) {
    		point = jsonobj.getString("point");
    	}
    	if (jsonobj.has("tranId")) {
    		tranId = jsonobj.getString("tranId");
    	}
    	if (jsonobj.has("orderName")) {
    		orderName = jsonobj.getString("orderName");
    	}
    	if (jsonobj.has("createDate")) {
    		createDate = jsonobj.getString("createDate");
    	}
    }

	public String getName() {
		return name;
	}

	public String getPoint() {
		return point;
	}

	public String getCreateDate() {
		return createDate;
	}

	public static final JsonCreator.BeanFactory CREATOR = new IntegralRecordCreator();

}
