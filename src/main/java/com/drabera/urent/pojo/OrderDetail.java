/*
 * Holds one order's status codes, its fee amounts and three nested objects: a TackCarMember, an
 * OrderCarInfo and a Coupon. Values arrive through the seventeen-argument constructor or the
 * setters and are stored as given, with no totals computed. Because the class is Serializable,
 * serializing it also serializes the nested objects, so each of them must be Serializable too, as
 * Coupon is.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

public class OrderDetail implements Serializable{

	public String orderNo;
	/**
	 * The state fields are boxed Integers with no range check here; null means a value was never
	 * set.
	 */
	public Integer payType;
	public Integer baseState;
	public Integer payState;
	public Integer takeState;
	
	/**
	 * Amounts are boxed Doubles, unlike the primitive doubles in GonOrder, so each can be null,
	 * and unboxing a null one into a double throws NullPointerException.
	 */
	public Double carPrice;
	public Double insuranceFee;
	public Double factorageFee;  //手續費
	public Double depositFee;		  //押金
	public Double illegalFee;		  //违章保证金
	public Double emptDriveFee;      //空驶费
	public Double payFee;     //应付租金
	public Double rentalFee;  //结算租金
	public Double voucher;    //抵用券
	
	public TackCarMember tackCarMember;
	public OrderCarInfo orderCarInfo;
	/**
	 * Holds the full Coupon, so its scale, startFee and usedMoney travel with the order.
	 */
	public Coupon couponsInfo;
	
	public OrderDetail() {
		super();
	}
	
	/**
	 * Argument order is orderNo, the four state codes, nine amounts, then the three nested
	 * objects, which are stored by reference rather than copied.
	 */
	public OrderDetail(String orderNo, Integer payType, Integer baseState,
			Integer payState, Integer takeState, Double carPrice,
			Double insuranceFee, Double factorageFee, Double depositFee,
			Double illegalFee, Double emptDriveFee, Double payFee,
			Double rentalFee, Double voucher, TackCarMember tackCarMember,
			OrderCarInfo orderCarInfo, Coupon couponsInfo) {
		super();
		this.orderNo = orderNo;
		this.payType = payType;
		this.baseState = baseState;
		this.payState = payState;
		this.takeState = takeState;
		this.carPrice = carPrice;
		this.insuranceFee = insuranceFee;
		this.factorageFee = factorageFee;
		this.depositFee = depositFee;
		this.illegalFee = illegalFee;
		this.emptDriveFee = emptDriveFee;
		this.payFee = payFee;
		this.rentalFee = rentalFee;
		this.voucher = voucher;
		this.tackCarMember = tackCarMember;
		this.orderCarInfo = orderCarInfo;
		this.couponsInfo = couponsInfo;
	}



	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public Integer getPayType() {
		return payType;
	}
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
	
	public Integer getBaseState() {
		return baseState;
	}
	public void setBaseState(Integer baseState) {
		this.baseState = baseState;
	}
	public Integer getPayState() {
		return payState;
	}
	public void setPayState(Integer payState) {
		this.payState = payState;
	}
	
	public Integer getTakeState() {
		return takeState;
	}

	public void setTakeState(Integer takeState) {
		this.takeState = takeState;
	}

	public Double getCarPrice() {
		return carPrice;
	}
	public void setCarPrice(Double carPrice) {
		this.carPrice = carPrice;
	}
	public Double getInsuranceFee() {
		return insuranceFee;
	}
	public void setInsuranceFee(Double insuranceFee) {
		this.insuranceFee = insuranceFee;
	}
	public Double getFactorageFee() {
		return factorageFee;
	}
	public void setFactorageFee(Double factorageFee) {
		this.factorageFee = factorageFee;
	}
	public Double getDepositFee() {
		return depositFee;
	}
	public void setDepositFee(Double depositFee) {
		this.depositFee = depositFee;
	}
	public Double getIllegalFee() {
		return illegalFee;
	}
	public void setIllegalFee(Double illegalFee) {
		this.illegalFee = illegalFee;
	}
	public Double getEmptDriveFee() {
		return emptDriveFee;
	}
	public void setEmptDriveFee(Double emptDriveFee) {
		this.emptDriveFee = emptDriveFee;
	}
	public Double getPayFee() {
		return payFee;
	}
	public void setPayFee(Double payFee) {
		this.payFee = payFee;
	}
	public Double getRentalFee() {
		return rentalFee;
	}
	public void setRentalFee(Double rentalFee) {
		this.rentalFee = rentalFee;
	}
	
	
	/**
	 * A single Double kept apart from couponsInfo; no code here keeps the two consistent.
	 */
	public Double getVoucher() {
		return voucher;
	}

	public void setVoucher(Double voucher) {
		this.voucher = voucher;
	}

	public TackCarMember getTackCarMember() {
		return tackCarMember;
	}
	
	/**
	 * Stores the reference as given, and null is accepted.
	 */
	public void setTackCarMember(TackCarMember tackCarMember) {
		this.tackCarMember = tackCarMember;
	}
	
	public OrderCarInfo getOrderCarInfo() {
		return orderCarInfo;
	}
	
	public void setOrderCarInfo(OrderCarInfo orderCarInfo) {
		this.orderCarInfo = orderCarInfo;
	}
	
	public Coupon getCouponsInfo() {
		return couponsInfo;
	}
	
	/**
	 * Replaces only the nested Coupon reference and leaves the voucher amount unchanged.
	 */
	public void setCouponsInfo(Coupon couponsInfo) {
		this.couponsInfo = couponsInfo;
	}
	@Override
	public String toString() {
		// Nested objects print through their own toString, so the coupon appears in its Coupon
		// [...] form, and null ones print as null.
		return "OrderDetail [orderNo=" + orderNo + ", payType=" + payType
				+ ", baseState=" + baseState + ", payState=" + payState
				+ ", takeState=" + takeState + ", carPrice=" + carPrice
				+ ", insuranceFee=" + insuranceFee + ", factorageFee="
				+ factorageFee + ", depositFee=" + depositFee + ", illegalFee="
				+ illegalFee + ", emptDriveFee=" + emptDriveFee + ", payFee="
				+ payFee + ", rentalFee=" + rentalFee + ", voucher=" + voucher
				+ ", tackCarMember=" + tackCarMember + ", orderCarInfo="
				+ orderCarInfo + ", couponsInfo=" + couponsInfo + "]";
	}
	
	
}
