/*
 * Parses a page of point details: a count kept as a string and the "data" array turned into
 * IntegralDetail objects in array order, exposed through getDetails().
 */
package com.wallet.integral.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailList extends BaseBean {
	private String count;
	private List<BaseBean> details = new ArrayList<BaseBean>();

	public List<BaseBean> getDetails() {
		return details;
	}

	public IntegralDetailList(JSONObject jsonobj) throws JSONException {
		parseFields(jsonobj);
	}

	private void parseFields(JSONObject jsonobj) throws JSONException {
		if (jsonobj.has("count")) {
			count = jsonobj.getString("count");
		}
		// A missing, non-array or empty "data" leaves details empty, so the adapter shows no rows;
		// an element that is not an object aborts the parse with JSONException.
		JSONArray jArray = jsonobj.optJSONArray("data");
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject object = jArray.getJSONObject(i);
				BaseBean beans = (BaseBean) IntegralDetail.CREATOR.createFromJSONObject(object);
				details.add(beans);
			}
		}else {
			details.clear();
		}
	}

	public static final JsonCreator.BeanFactory CREATOR = new IntegralDetailListCreator();

}
