/*
 * Holds one point-detail entry parsed from a JSON object, with every value kept as a string.
 * IntegralDetailAdapter reads orderDetail as the row title, point behind a plus sign and
 * createDate through DateFormats, while IntegralDetailList builds entries through CREATOR.
 */
package com.wallet.integral.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetail extends BaseBean {
	private String tranId;
	private String orderId;
	private String orderName;
	private String orderDetail;
	private String account;
	private String type;
	private String channelId;
	private String point;
	private String createDate;

	public IntegralDetail(JSONObject jsonobj) throws JSONException {
		parseFields(jsonobj);
	}

	/**
	 * Keys are read only when present, so a missing key leaves its field null; a missing point
	 * then shows as "+null" in the adapter.
	 */
	private void parseFields(JSONObject jsonobj) throws JSONException {
		if (jsonobj.has("tranId")) {
			tranId = jsonobj.getString("tranId");
		}
		if (jsonobj.has("orderId")) {
			orderId = jsonobj.getString("orderId");
		}
		if (jsonobj.has("orderName")) {
			orderName = jsonobj.getString("orderName");
		}
		if (jsonobj.has("tranId")) {
			tranId = jsonobj.getString("tranId");
		}
		if (jsonobj.has("orderDetail")) {
			orderDetail = jsonobj.getString("orderDetail");
		}
		if (jsonobj.has("account")) {
			account = jsonobj.getString("account");
		}
		if (jsonobj.has("type")) {
			type = jsonobj.getString("type");
		}
		if (jsonobj.has("channelId")) {
			channelId = jsonobj.getString("channelId");
		}
		if (jsonobj.has("point")) {
			point = jsonobj.getString("point");
		}
		// The date stays in its raw server form here; IntegralDetailAdapter reformats it for
		// display.
		if (jsonobj.has("createDate")) {
			createDate = jsonobj.getString("createDate");
		}
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public String getPoint() {
		return point;
	}

	public String getCreateDate() {
		return createDate;
	}

	public static final JsonCreator.BeanFactory CREATOR = new IntegralDetailCreator();

}
