/*
 * Carries the price breakdown of a car order together with the coupon and voucher amounts applied
 * to it, as public fields with accessors. Values arrive through the seventeen-argument constructor
 * or the setters. Nothing here derives one amount from another, so payFee, rentalFee and the
 * discount fields hold whatever the caller set. Implementing Serializable lets the whole object
 * pass through Java serialization.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

public class GonOrder implements Serializable{

	public String carNo;// 车辆编号
	/**
	 * Amounts are primitive doubles, so an unset amount reads as 0.0 and cannot be told apart from
	 * a real zero; binary floating point can also make a sum such as 0.1 + 0.2 show as
	 * 0.30000000000000004.
	 */
	public double carPrice;
	public double insuranceFee;
	public double factorageFee;
	public double depositFee;
	public double illegalFee;
	public double emptDriveFee;
	public double payFee;
	public double rentalFee;
	/**
	 * Both price lists are kept as plain strings, and nothing in this class splits or parses them.
	 */
	public String datesPrice;//  价格集合（未计算优惠券前）
	public String datesPriceTwo;//  价格集合（优惠券计算后金额）
	/**
	 * The only boxed number in the class, so unlike the amounts it can be null.
	 */
	public Integer isAllowTakecarPay;// 是否允许提前取车付

	/* 优惠券使用 */

	public double voucherUsedMoney; 	// 已抵扣金额
	public double myVoucher;     		// 用户抵用券。
	public String couponsNo;//优惠券编号
	public String couponsName;//优惠券名称
	/**
	 * Kept separate from voucherUsedMoney and myVoucher; no code here combines the three.
	 */
	public double couponsUsedMoney;          //优惠券可折抵金额

	
	
	public GonOrder() {
		super();
	}
	/**
	 * Parameters are positional: the car number, eight amounts, the two price strings, the Integer
	 * flag, two voucher amounts, the coupon number and name, then the coupon amount. Adjacent
	 * doubles can be swapped without a compile error.
	 */
	public GonOrder(String carNo, double carPrice, double insuranceFee,
			double factorageFee, double depositFee, double illegalFee,
			double emptDriveFee, double payFee, double rentalFee,
			String datesPrice,String datesPriceTwo, Integer isAllowTakecarPay,
			double voucherUsedMoney, double myVoucher,String couponsNo,String couponsName,
			double couponsUsedMoney
			) {
		super();
		this.carNo = carNo;
		this.carPrice = carPrice;
		this.insuranceFee = insuranceFee;
		this.factorageFee = factorageFee;
		this.depositFee = depositFee;
		this.illegalFee = illegalFee;
		this.emptDriveFee = emptDriveFee;
		this.payFee = payFee;
		this.rentalFee = rentalFee;
		this.datesPrice = datesPrice;
		this.datesPriceTwo = datesPriceTwo;
		this.isAllowTakecarPay = isAllowTakecarPay;
		this.voucherUsedMoney = voucherUsedMoney;
		this.myVoucher = myVoucher;
		this.couponsNo=couponsNo;
		this.couponsName=couponsName;
		this.couponsUsedMoney=couponsUsedMoney;
		
	}
	
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public double getCarPrice() {
		return carPrice;
	}
	public void setCarPrice(double carPrice) {
		this.carPrice = carPrice;
	}
	public double getInsuranceFee() {
		return insuranceFee;
	}
	public void setInsuranceFee(double insuranceFee) {
		this.insuranceFee = insuranceFee;
	}
	public double getFactorageFee() {
		return factorageFee;
	}
	public void setFactorageFee(double factorageFee) {
		this.factorageFee = factorageFee;
	}
	public double getDepositFee() {
		return depositFee;
	}
	public void setDepositFee(double depositFee) {
		this.depositFee = depositFee;
	}
	public double getIllegalFee() {
		return illegalFee;
	}
	public void setIllegalFee(double illegalFee) {
		this.illegalFee = illegalFee;
	}
	public double getEmptDriveFee() {
		return emptDriveFee;
	}
	public void setEmptDriveFee(double emptDriveFee) {
		this.emptDriveFee = emptDriveFee;
	}
	public double getPayFee() {
		return payFee;
	}
	public void setPayFee(double payFee) {
		this.payFee = payFee;
	}
	public double getRentalFee() {
		return rentalFee;
	}
	public void setRentalFee(double rentalFee) {
		this.rentalFee = rentalFee;
	}

	public String getDatesPrice() {
		return datesPrice;
	}
	public void setDatesPrice(String datesPrice) {
		this.datesPrice = datesPrice;
	}
	
	public String getDatesPriceTwo() {
		return datesPriceTwo;
	}
	public void setDatesPriceTwo(String datesPriceTwo) {
		this.datesPriceTwo = datesPriceTwo;
	}
	public Integer getIsAllowTakecarPay() {
		return isAllowTakecarPay;
	}
	/**
	 * Stores the Integer as given, including null.
	 */
	public void setIsAllowTakecarPay(Integer isAllowTakecarPay) {
		this.isAllowTakecarPay = isAllowTakecarPay;
	}
	/**
	 * @return the voucherUsedMoney
	 */
	public double getVoucherUsedMoney() {
		return voucherUsedMoney;
	}
	/**
	 * @param voucherUsedMoney the voucherUsedMoney to set
	 */
	public void setVoucherUsedMoney(double voucherUsedMoney) {
		this.voucherUsedMoney = voucherUsedMoney;
	}
	/**
	 * @return the myVoucher
	 */
	public double getMyVoucher() {
		return myVoucher;
	}
	/**
	 * @param myVoucher the myVoucher to set
	 */
	public void setMyVoucher(double myVoucher) {
		this.myVoucher = myVoucher;
	}
	/**
	 * @return the couponsNo
	 */
	public String getCouponsNo() {
		return couponsNo;
	}
	/**
	 * @param couponsNo the couponsNo to set
	 */
	public void setCouponsNo(String couponsNo) {
		this.couponsNo = couponsNo;
	}
	/**
	 * @return the couponsName
	 */
	public String getCouponsName() {
		return couponsName;
	}
	/**
	 * @param couponsName the couponsName to set
	 */
	public void setCouponsName(String couponsName) {
		this.couponsName = couponsName;
	}
	
	
	/**
	 * @return the couponsUsedMoney
	 */
	public double getCouponsUsedMoney() {
		return couponsUsedMoney;
	}
	/**
	 * @param couponsUsedMoney the couponsUsedMoney to set
	 */
	public void setCouponsUsedMoney(double couponsUsedMoney) {
		// Sets only this field; payFee and the other totals are not recalculated when a discount
		// changes.
		this.couponsUsedMoney = couponsUsedMoney;
	}
	@Override
	public String toString() {
		// Prints all seventeen fields; unset doubles print as 0.0, while a null Integer prints as
		// null.
		return "GonOrder [carNo=" + carNo + ", carPrice=" + carPrice
				+ ", insuranceFee=" + insuranceFee + ", factorageFee="
				+ factorageFee + ", depositFee=" + depositFee + ", illegalFee="
				+ illegalFee + ", emptDriveFee=" + emptDriveFee + ", payFee="
				+ payFee + ", rentalFee=" + rentalFee + ", datesPrice="
				+ datesPrice +", datesPriceTwo="+datesPriceTwo
				+ ", isAllowTakecarPay=" + isAllowTakecarPay
				+ ", voucherUsedMoney=" + voucherUsedMoney + ", myVoucher="
				+ myVoucher + ", couponsNo=" + couponsNo + ", couponsName="
				+ couponsName + ", couponsUsedMoney=" + couponsUsedMoney + "]";
	}
	
	
	
	

}
