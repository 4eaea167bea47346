/*
 * Describes one coupon and can be built either from separate values or from JSON text. The JSON
 * constructor requires couponsNo, couponsName, couponsMoney, startTime and endTime, resets
 * usedMoney to zero, and treats scale and startFee as optional. fromJSON wraps that constructor
 * and turns a JSONException into a null result.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon implements Serializable {

	public String couponsNo;// 优惠券编号
	public String couponsName;// 优惠券名称
	public Double couponsMoney;// 优惠券面值
	public Double usedMoney;// 优惠券已使用金额
	public String startTime;// 优惠券生效时间
	public String endTime;// 优惠券失效时间
	/**
	 * The JSON constructor sets this to 100 whenever scale or startFee cannot be read.
	 */
	public int scale;//優惠券時間進度


	public Double startFee;//優惠券起步金額


	public Coupon() {
		super();
	}
	
	public Coupon(String couponsNo, String couponsName, Double couponsMoney,
			Double usedMoney, String startTime, String endTime, int scale) {
		super();
		this.couponsNo = couponsNo;
		this.couponsName = couponsName;
		this.couponsMoney = couponsMoney;
		this.usedMoney = usedMoney;
		this.startTime = startTime;
		this.endTime = endTime;
		this.scale = scale;
	}
	

	public Coupon(String couponsJson) throws JSONException {
		JSONObject jo = new JSONObject(couponsJson);
		this.couponsNo = jo.getString("couponsNo");
		this.couponsName = jo.getString("couponsName");
		this.couponsMoney = jo.getDouble("couponsMoney");
		// The used amount is not read from the JSON, so every coupon built from text starts at 0.
		this.usedMoney = (double) 0;
		this.startTime = jo.getString("startTime");
		this.endTime = jo.getString("endTime");
		// Both reads share one catch. With scale 40 and no startFee, scale is first set to 40,
		// then the startFee failure resets it to 100 and startFee stays null.
		try {
			this.scale = jo.getInt("scale");
			this.startFee=jo.getDouble("startFee");
		} catch (Exception e) {
			this.scale = 100;
		}

	}
	
	public String getCouponsNo() {
		return couponsNo;
	}

	public void setCouponsNo(String couponsNo) {
		this.couponsNo = couponsNo;
	}

	public String getCouponsName() {
		return couponsName;
	}

	public void setCouponsName(String couponsName) {
		this.couponsName = couponsName;
	}

	public Double getCouponsMoney() {
		return couponsMoney;
	}

	public void setCouponsMoney(Double couponsMoney) {
		this.couponsMoney = couponsMoney;
	}

	public Double getUsedMoney() {
		return usedMoney;
	}

	public void setUsedMoney(Double usedMoney) {
		this.usedMoney = usedMoney;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public Double getStartFee() {
		return startFee;
	}

	public void setStartFee(Double startFee) {
		this.startFee = startFee;
	}

	@Override
	public String toString() {
		return "Coupon [couponsNo=" + couponsNo + ", couponsName="
				+ couponsName + ", couponsMoney=" + couponsMoney
				+ ", usedMoney=" + usedMoney + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", scale=" + scale + "]";
	}

	/**
	 * Returns null instead of throwing when the text is not valid JSON or a required key is
	 * missing, so callers must check the result for null.
	 */
	public static Coupon fromJSON(String couponsJson) {
		Coupon coupon = null;
		try {
			coupon = new Coupon(couponsJson);
		}  catch (JSONException e) {
			coupon = null;
		}
		return coupon;
	}
	
}
