/*
 * Parses a page of exchange records: a count kept as a string and the "data" array turned into
 * IntegralRecord objects in array order, exposed through getRecords().
 */
package com.wallet.integral.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordList extends BaseBean {
	private String count;
	private List<BaseBean> records = new ArrayList<BaseBean>();

	public List<BaseBean> getRecords() {
		return records;
	}

	public IntegralRecordList(JSONObject jsonobj) throws JSONException {
		parseFields(jsonobj);
	}

	private void parseFields(JSONObject jsonobj) throws JSONException {
		if (jsonobj.has("count")) {
			count = jsonobj.getString("count");
		}
		// A missing, non-array or empty "data" leaves records empty; an element that is not a JSON
		// object makes getJSONObject throw and no list is built.
		JSONArray jArray = jsonobj.optJSONArray("data");
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject object = jArray.getJSONObject(i);
				BaseBean beans = (BaseBean) IntegralRecord.CREATOR.createFromJSONObject(object);
				records.add(beans);
			}
		}else {
			records.clear();
		}
	}

	public static final JsonCreator.BeanFactory CREATOR = new IntegralRecordListCreator();

}
