/*
 * Carries one application record as 34 public String fields covering ids, member details, contact
 * numbers, addresses, dates and times, age range, cost sharing, and vehicle and order details. It
 * can be filled through the full constructor, through setters, or by writing the public fields
 * directly. The getters and setters are plain pass-throughs with no checks. As a Serializable type
 * it can travel through Java object serialization, and toString renders every field. No field is
 * parsed, defaulted or cross-checked, so any numeric, date or state meaning lives in the code that
 * reads these strings.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

/**
 * 申请信息表
 * @ClassName: PickApplyInfo 
 *
 */
public class PickApplyInfo implements Serializable{

    /**
     * Every field is public as well as exposed through a getter and setter, so callers can bypass
     * the setters, and any logic later added to a setter would not cover direct writes. No
     * serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field therefore stops previously serialized instances from
     * deserializing.
     */
    public String id; // ID
    public String hasCar; //开车/包车申请
    public String pickrideInfoId; //填单信息ID
    public String publishMemberId; //发布会员ID
    public String applyMemberId; //申请会员ID
    /**
     * Free text. This class defines no allowed values and makes no transition checks.
     */
    public String applyState; //申请状态
    public String memberName; //发布会员名称
    public String pathUrl; //会员头像地址
    public String applyPickrideAddr; //上车地址
    public String pickrideStartDate; //上车开始时间（开始日期）
    public String pickrideEndDate; //上车结束时间（结束日期）
    public String applyInfo; //备注信息
    /**
     * A String rather than a boolean, so callers must agree on its text values; this class neither
     * checks nor converts them.
     */
    public String isAgree; //会员是否同意
    public String createTime; //创建时间
    /**
     * Kept separately from createTime with no link between the two; setting one leaves the other
     * unchanged.
     */
    public String createDate; //创建时间
    public String mobilePhone; //手机号码
    public String applyBackAddr; //申请订单回车地址
    /**
     * Amounts are text here, so arithmetic needs parsing first, and a value such as "12.50" is
     * stored exactly as passed.
     */
    public String applyDutchMoney; //申请订单分摊金额
    public String applyEndTime; //申请订单结束时间（时段）
    public String applyGender; // 申请订单期望性别
    /**
     * startAge and endAge are independent strings. Nothing requires startAge to be at most endAge,
     * and compared as text "9" ranks after "18".
     */
    public String startAge; // 申请订单起始年龄
    public String endAge; // 申请订单结束年龄
    /**
     * Held apart from startAge and endAge and not computed from them here, so updating the range
     * does not update this field.
     */
    public String ages; // 申请订单年龄
    public String applyIsDutch; // 申请订单是否分摊
    /**
     * A count held as text. No range or numeric check is made, so "0" or a negative number is
     * stored as given.
     */
    public String applyPeopleNum; // 申请订单人数
    public String applyStartAddr; // 申请订单接车地址
    /**
     * applyStartTime and applyEndTime are not ordered or checked against each other, nor against
     * pickrideStartDate and pickrideEndDate.
     */
    public String applyStartTime; // 申请订单开始时间（时段）
    public String carBrand; // 发布订单车型规格
    public String carSets; // 发布订单排量规格
    public String carType; // 发布订单车型规格
    public String orderNo; // 发布订单编号
    public String orderFee; // 发布订单费用
    public String qqNum;  // qq
    public String wechatId; // wechat
       
	/**
	 * Leaves every field null. Callers must fill what they need through setters or direct writes,
	 * and toString prints "null" for any field left unset.
	 */
	public PickApplyInfo() {
	
	}       

	/**
	 * Parameters follow the field declaration order exactly. All 34 are String, so a shifted or
	 * swapped argument compiles and lands in the wrong field without any error.
	 */
	public PickApplyInfo(String id, String hasCar, String pickrideInfoId, String publishMemberId, String applyMemberId,
			String applyState, String memberName, String pathUrl, String applyPickrideAddr, String pickrideStartDate,
			String pickrideEndDate, String applyInfo, String isAgree, String createTime, String createDate,
			String mobilePhone, String applyBackAddr, String applyDutchMoney, String applyEndTime, String applyGender,
			String startAge, String endAge, String ages, String applyIsDutch, String applyPeopleNum,
			String applyStartAddr, String applyStartTime, String carBrand, String carSets, String carType,
			String orderNo, String orderFee, String qqNum, String wechatId) {
		this.id = id;
		this.hasCar = hasCar;
		this.pickrideInfoId = pickrideInfoId;
		this.publishMemberId = publishMemberId;
		this.applyMemberId = applyMemberId;
		this.applyState = applyState;
		this.memberName = memberName;
		this.pathUrl = pathUrl;
		this.applyPickrideAddr = applyPickrideAddr;
		this.pickrideStartDate = pickrideStartDate;
		this.pickrideEndDate = pickrideEndDate;
		this.applyInfo = applyInfo;
		this.isAgree = isAgree;
		this.createTime = createTime;
		this.createDate = createDate;
		this.mobilePhone = mobilePhone;
		this.applyBackAddr = applyBackAddr;
		this.applyDutchMoney = applyDutchMoney;
		this.applyEndTime = applyEndTime;
		this.applyGender = applyGender;
		this.startAge = startAge;
		this.endAge = endAge;
		this.ages = ages;
		this.applyIsDutch = applyIsDutch;
		this.applyPeopleNum = applyPeopleNum;
		this.applyStartAddr = applyStartAddr;
		this.applyStartTime = applyStartTime;
		this.carBrand = carBrand;
		this.carSets = carSets;
		this.carType = carType;
		this.orderNo = orderNo;
		this.orderFee = orderFee;
		this.qqNum = qqNum;
		this.wechatId = wechatId;
	}

	/**
	 * The accessors below read and write the public fields with no validation, so null and any
	 * text are accepted and returned unchanged.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHasCar() {
		return hasCar;
	}

	public void setHasCar(String hasCar) {
		this.hasCar = hasCar;
	}

	public String getPickrideInfoId() {
		return pickrideInfoId;
	}

	public void setPickrideInfoId(String pickrideInfoId) {
		this.pickrideInfoId = pickrideInfoId;
	}

	public String getPublishMemberId() {
		return publishMemberId;
	}

	public void setPublishMemberId(String publishMemberId) {
		this.publishMemberId = publishMemberId;
	}

	public String getApplyMemberId() {
		return applyMemberId;
	}

	public void setApplyMemberId(String applyMemberId) {
		this.applyMemberId = applyMemberId;
	}

	public String getApplyState() {
		return applyState;
	}

	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getPathUrl() {
		return pathUrl;
	}

	public void setPathUrl(String pathUrl) {
		this.pathUrl = pathUrl;
	}

	public String getApplyPickrideAddr() {
		return applyPickrideAddr;
	}

	public void setApplyPickrideAddr(String applyPickrideAddr) {
		this.applyPickrideAddr = applyPickrideAddr;
	}

	public String getPickrideStartDate() {
		return pickrideStartDate;
	}

	public void setPickrideStartDate(String pickrideStartDate) {
		this.pickrideStartDate = pickrideStartDate;
	}

	public String getPickrideEndDate() {
		return pickrideEndDate;
	}

	public void setPickrideEndDate(String pickrideEndDate) {
		this.pickrideEndDate = pickrideEndDate;
	}

	public String getApplyInfo() {
		return applyInfo;
	}

	public void setApplyInfo(String applyInfo) {
		this.applyInfo = applyInfo;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getApplyBackAddr() {
		return applyBackAddr;
	}

	public void setApplyBackAddr(String applyBackAddr) {
		this.applyBackAddr = applyBackAddr;
	}

	public String getApplyDutchMoney() {
		return applyDutchMoney;
	}

	public void setApplyDutchMoney(String applyDutchMoney) {
		this.applyDutchMoney = applyDutchMoney;
	}

	public String getApplyEndTime() {
		return applyEndTime;
	}

	public void setApplyEndTime(String applyEndTime) {
		this.applyEndTime = applyEndTime;
	}

	public String getApplyGender() {
		return applyGender;
	}

	public void setApplyGender(String applyGender) {
		this.applyGender = applyGender;
	}

	public String getStartAge() {
		return startAge;
	}

	public void setStartAge(String startAge) {
		this.startAge = startAge;
	}

	public String getEndAge() {
		return endAge;
	}

	public void setEndAge(String endAge) {
		this.endAge = endAge;
	}

	public String getAges() {
		return ages;
	}

	public void setAges(String ages) {
		this.ages = ages;
	}

	public String getApplyIsDutch() {
		return applyIsDutch;
	}

	public void setApplyIsDutch(String applyIsDutch) {
		this.applyIsDutch = applyIsDutch;
	}

	public String getApplyPeopleNum() {
		return applyPeopleNum;
	}

	public void setApplyPeopleNum(String applyPeopleNum) {
		this.applyPeopleNum = applyPeopleNum;
	}

	public String getApplyStartAddr() {
		return applyStartAddr;
	}

	public void setApplyStartAddr(String applyStartAddr) {
		this.applyStartAddr = applyStartAddr;
	}

	public String getApplyStartTime() {
		return applyStartTime;
	}

	public void setApplyStartTime(String applyStartTime) {
		this.applyStartTime = applyStartTime;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarSets() {
		return carSets;
	}

	public void setCarSets(String carSets) {
		this.carSets = carSets;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderFee() {
		return orderFee;
	}

	public void setOrderFee(String orderFee) {
		this.orderFee = orderFee;
	}

	public String getQqNum() {
		return qqNum;
	}

	public void setQqNum(String qqNum) {
		this.qqNum = qqNum;
	}

	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}
	
	@Override
	public String toString() {
		// Concatenation prints null fields as "null" and includes mobilePhone, qqNum and wechatId
		// verbatim, so any log of this object carries those values.
		return "PickApplyInfo [id=" + id + ", hasCar=" + hasCar + ", pickrideInfoId=" + pickrideInfoId
				+ ", publishMemberId=" + publishMemberId + ", applyMemberId=" + applyMemberId + ", applyState="
				+ applyState + ", memberName=" + memberName + ", pathUrl=" + pathUrl + ", applyPickrideAddr="
				+ applyPickrideAddr + ", pickrideStartDate=" + pickrideStartDate + ", pickrideEndDate=" + pickrideEndDate
				+ ", applyInfo=" + applyInfo + ", isAgree=" + isAgree + ", createTime=" + createTime + ", createDate="
				+ createDate + ", mobilePhone=" + mobilePhone + ", applyBackAddr=" + applyBackAddr + ", applyDutchMoney="
				+ applyDutchMoney + ", applyEndTime=" + applyEndTime + ", applyGender=" + applyGender + ", startAge="
				+ startAge + ", endAge=" + endAge + ", ages=" + ages + ", applyIsDutch=" + applyIsDutch
				+ ", applyPeopleNum=" + applyPeopleNum + ", applyStartAddr=" + applyStartAddr + ", applyStartTime="
				+ applyStartTime + ", carBrand=" + carBrand + ", carSets=" + carSets + ", carType=" + carType
				+ ", orderNo=" + orderNo + ", orderFee=" + orderFee + ", qqNum=" + qqNum + ", wechatId=" + wechatId
				+ "]";
	}

	 
	 
}
