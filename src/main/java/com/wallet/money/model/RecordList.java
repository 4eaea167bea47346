/*
 * Parses a paged result holding a count string and a data array of payment records. Each array
 * element is turned into a PayRecord through PayRecord.FACTORY and appended in order. getRecords
 * returns the list that the adapter binds to.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordList extends BaseBean {

	private String count;
	private List<BaseBean> records;

	public RecordList(JSONObject json) throws JSONException {
		super();
		// The list is created before parsing, so it is empty rather than null when data is absent.
		records = new ArrayList<BaseBean>();
		parseFields(json);
	}

	public static final JsonCreator.BeanFactory FACTORY = new RecordListFactory();

	private void parseFields(JSONObject json) throws JSONException {
		if (json.has("count")) {
			count = json.getString("count");
		}
		// optJSONArray returns null when data is missing or is not an array, and that case falls
		// through to an empty list.
		JSONArray jsonArray = json.optJSONArray("data");
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// getJSONObject raises JSONException if an element is not an object, which aborts
				// the whole list.
				JSONObject object = jsonArray.getJSONObject(i);
				BaseBean bean = (BaseBean) PayRecord.FACTORY.createFromJSONObject(object);
				records.add(bean);
			}
		} else {
			records.clear();
		}
	}

	/**
	 * Returns the bean's own list instance, so callers that modify it change this bean's contents.
	 */
	public List<BaseBean> getRecords() {
		return records;
	}
}
