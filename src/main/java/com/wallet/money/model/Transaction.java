/*
 * Holds an order returned by the server after a recharge is submitted. The JSON constructor copies
 * each of fifteen known keys into a string field only when that key is present. Missing keys stay
 * null. Only tranId has a getter, and RechargePayment uses it to build the payment page address.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class Transaction extends BaseBean {
	
	private String tranId;
	private String tradeId;
	private String name;
	private String account;
	private String type;
	private String price;
	private String realPrice;
	private String status;
	private String createDate;
	private String lastModifyDate;
	private String ip;
	private String channelId;
	private String channelName;
	private String comment;
	private String payType;
    
    public Transaction(JSONObject json) throws JSONException {
    	super();
    	parseFields(json);
    }
    
    /**
     * Passed to ResponseParser by RechargePayment, so the order response body is turned into a
     * Transaction.
     */
    public static final JsonCreator.BeanFactory FACTORY = new TransactionFactory();
    
	/**
	 * Every field is read as a string; a present key whose value cannot be returned as a string
	 * raises JSONException and no Transaction is created.
	 */
	private void parseFields(JSONObject json) throws JSONException {
		if (json.has("tranId")) {
			tranId = json.getString("tranId");
		}
		if (json.has("tradeId")) {
			tradeId = json.getString("tradeId");
		}
		if (json.has("name")) {
			name = json.getString("name");
		}
		if (json.has("account")) {
			account = json.getString("account");
		}
		if (json.has("type")) {
			type = json.getString("type");
		}
		if (json.has("price")) {
			price = json.getString("price");
		}
		if (json.has("realPrice")) {
			realPrice = json.getString("realPrice");
		}
		if (json.has("status")) {
			status = json.getString("status");
		}
		if (json.has("createDate")) {
			createDate = json.getString("createDate");
		}
		if (json.has("lastModifyDate")) {
			lastModifyDate = json.getString("lastModifyDate");
		}
		if (json.has("ip")) {
			ip = json.getString("ip");
		}
		if (json.has("channelId")) {
			channelId = json.getString("channelId");
		}
		if (json.has("channelName")) {
			channelName = json.getString("channelName");
		}
		if (json.has("comment")) {
			comment = json.getString("comment");
		}
		if (json.has("payType")) {
			payType = json.getString("payType");
		}
	}

	/**
	 * Returns null when the response had no tranId key.
	 */
	public String getTranId() {
		return tranId;
	}
}
