/*
 * Holds the fee breakdown of one order. Values are copied key for key from a JSONObject into
 * String fields whose JSON names match the field names. Each key is optional, and an absent one
 * leaves its field null. No amount is converted to a number, so callers receive the server's text
 * and must parse it themselves. Getters are provided for the empty-drive, violation, payment,
 * rental, safe-driving and service fees.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费用明细
 */
public class FeeDetail extends BaseBean {

	/**
	 * Factory for building FeeDetail beans through JsonCreator.BeanFactory.
	 */
	public static final JsonCreator.BeanFactory CREATOR = new FeeDetailFactory();

	/**
	 * 车牌号
	 */
	private String carNo;

	/**
	 * 	车辆价格
	 */
	private String carPrice;
	
	/**
	 * 每日租金
	 */
	private String datesPrice;

	/**
	 * 	押金费用
	 */
	private String depositFee;
	
	/**
	 * 	空驶费
	 */
	private String emptyDriveFee;

	/**
	 * 	手续费
	 */
	private String factorageFee;

	/**
	 * 	违章费用
	 */
	private String illegalFee;

	/**
	 * 	保险费用
	 */
	private String insuranceFee;
	
	/**
	 * 支付金额
	 */
	private String payFee;
	
	/**
	 * 租金
	 */
	private String rentalFee;

	/**
	 * 	安全驾驶
	 */
	private String safeFee;

	/**
	 * 	服务费
	 */
	private String serviceFee;

	/**
	 * All reading happens here; a JSONException from any key escapes the constructor.
	 */
	public FeeDetail(JSONObject jsonObject) throws JSONException {
		parseJson(jsonObject);
	}

	/**
	 * Keys are read independently, so their order does not matter and a partial object still
	 * parses.
	 */
	private void parseJson(JSONObject jsonObject) throws JSONException {
		
		if (jsonObject.has("carNo")) {
			this.carNo = jsonObject.getString("carNo");
		}
		
		if (jsonObject.has("carPrice")) {
			this.carPrice = jsonObject.getString("carPrice");
		}
		
		if (jsonObject.has("datesPrice")) {
			this.datesPrice = jsonObject.getString("datesPrice");
		}
		
		if (jsonObject.has("depositFee")) {
			this.depositFee = jsonObject.getString("depositFee");
		}
		
		if (jsonObject.has("emptyDriveFee")) {
			this.emptyDriveFee = jsonObject.getString("emptyDriveFee");
		}
		
		if (jsonObject.has("factorageFee")) {
			this.factorageFee = jsonObject.getString("factorageFee");
		}
		
		if (jsonObject.has("illegalFee")) {
			this.illegalFee = jsonObject.getString("illegalFee");
		}
		
		if (jsonObject.has("insuranceFee")) {
			this.insuranceFee = jsonObject.getString("insuranceFee");
		}
		
		if (jsonObject.has("payFee")) {
			this.payFee = jsonObject.getString("payFee");
		}
		
		if (jsonObject.has("rentalFee")) {
			this.rentalFee = jsonObject.getString("rentalFee");
		}
		
		if (jsonObject.has("safeFee")) {
			this.safeFee = jsonObject.getString("safeFee");
		}
		
		if (jsonObject.has("serviceFee")) {
			this.serviceFee = jsonObject.getString("serviceFee");
		}
	}

	public String getEmptyDriveFee() {
		return emptyDriveFee;
	}

	public String getIllegalFee() {
		return illegalFee;
	}

	public String getPayFee() {
		return payFee;
	}

	public String getRentalFee() {
		return rentalFee;
	}

	public String getSafeFee() {
		return safeFee;
	}

	public String getServiceFee() {
		return serviceFee;
	}

}
