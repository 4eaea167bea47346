/*
 * Holds one payment record read from a JSON object. Each known key is copied into a string field
 * only when present, so missing keys leave that field null. RecordList builds these through the
 * shared FACTORY.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRecord extends BaseBean {

	private String name;
	private String lastModifyDate;
	private String realPrice;
	private String tranId;
	private String comment;

	public PayRecord(JSONObject json) throws JSONException {
		super();
		parseFields(json);
	}

	/**
	 * Shared factory that RecordList uses to turn each entry of its data array into a PayRecord.
	 */
	public static final JsonCreator.BeanFactory FACTORY = new PayRecordFactory();

	/**
	 * Each value is read with getString, so a present key whose value cannot be returned as a
	 * string raises JSONException and aborts construction.
	 */
	private void parseFields(JSONObject json) throws JSONException {
		if (json.has("name")) {
			name = json.getString("name");
		}
		if (json.has("lastModifyDate")) {
			lastModifyDate = json.getString("lastModifyDate");
		}
		if (json.has("realPrice")) {
			realPrice = json.getString("realPrice");
		}
		if (json.has("tranId")) {
			tranId = json.getString("tranId");
		}
		if (json.has("comment")) {
			comment = json.getString("comment");
		}
	}

	public String getName() {
		return name;
	}

	public String getLastModifyDate() {
		return lastModifyDate;
	}

	public String getRealPrice() {
		return realPrice;
	}

}
