/*
 * Builds a wallet coupon from one JSON object, copying each of six keys into its field only when
 * the key is present; absent keys leave the strings null and used at 0.
 */
package com.wallet.coupons.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletCoupon extends BaseBean{
	
	public static final JsonCreator.BeanFactory CREATOR = new CouponCreator();
	
	
	public WalletCoupon (JSONObject json) throws JSONException {
		this.parseFields(json);
	}

	private void parseFields(JSONObject json) throws JSONException {
		if (json.has("couponsMoney")) {
			money = json.getString("couponsMoney");
		}
		
		if (json.has("couponsName")) {
			name = json.getString("couponsName");
		}
		
		if (json.has("couponsNo")) {
			number = json.getString("couponsNo");
		}
		
		if (json.has("startTime")) {
			startTime = json.getString("startTime");
		}
		
		if (json.has("endTime")) {
			endTime = json.getString("endTime");
		}
		
		if (json.has("used")) {
			// getInt throws JSONException when the value cannot be read as a number, and that
			// fails the whole constructor.
			used = json.getInt("used");
		}
	}
	
	
	/**
	 * 面额
	 */
	private String money;
	
	/**
	 * 名称
	 */
	private String name;
	
	/**
	 * 优惠券编号
	 */
	private String number;
	
	/**
     * 开始时间
     */
	private String startTime;
	/**
     * 结束时间
     */
	private String endTime;
	
	/**
     * 是否使用0未使用1已使用
     */
	private int used;
	
	
	
	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * Returns 0 when the JSON had no used key, which by the field's comment reads as an unused
	 * coupon.
	 */
	public int getUsed() {
		return used;
	}
	
	
}
