/*
 * Carries one published listing as 29 public String fields covering the member, contact numbers,
 * date and time windows, party size and preferences, order number and fee, addresses, vehicle
 * details and cost sharing. It is filled by the full constructor, by setters, or by writing the
 * public fields directly, and it can travel through Java object serialization. Each accessor is a
 * plain pass-through, so values are never parsed, defaulted or checked against each other, and
 * toString renders every field.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

/**
 * 发布信息表
 * @ClassName: RecommendInfo  
 *
 */
public class RecommendInfo implements Serializable{
	
    /**
     * Every field is public, so the setters can be bypassed. No serialVersionUID is declared, so
     * the runtime derives one from the class shape, and changing the field list stops earlier
     * serialized instances from deserializing.
     */
    public String id; // ID
    public String memberId; //发布会员ID
    public String isMemberPick;  //会员自用选择车型
    /**
     * Free text with no defined set of values and no transition checks here.
     */
    public String pickrideState; //发布订单状态
    public String memberName; //发布会员名称
    public String pathUrl; //会员头像地址
    public String hasCar; //是否带自驾车
    public String mobilePhone; //手机号码
    /**
     * Held independently of mobilePhone. This class does not compute one from the other, so
     * updating mobilePhone leaves this value unchanged.
     */
    public String encryptionPhone; //手机编码
    /**
     * startTime/endTime and startDate/endDate are four separate strings. Nothing orders start
     * before end or ties the time pair to the date pair.
     */
    public String startTime; //开始时间
    public String endTime; //结束时间
    public String startDate; //开始时间
    public String endDate; //结束时间
    /**
     * A count held as text, stored without any numeric or range check.
     */
    public String peopleNum; //人数
    public String pickrideOther; //接车其他信息
    public String gender; // 性别
    /**
     * startAge and endAge are not checked against each other, and compared as text "7" ranks after
     * "30".
     */
    public String startAge; // 开始年龄
    public String endAge; // 结束年龄
    /**
     * Not computed from startAge and endAge here, so changing the range leaves this value as it
     * was.
     */
    public String ages; // 年龄
    public String orderNo; // 订单编号
    public String orderFee; // 订单费用
    public String startAddr;  // 接车地址
    public String pickrideAddr; // 上车地址
    public String backAddr; // 回车地址
    public String carBrand ; // 汽车牌子
    public String carType; // 汽车类型
    public String carSets; // 汽车套数
    /**
     * A String rather than a boolean, so its meaning depends on text values that this class
     * neither checks nor converts.
     */
    public String isDutch; // 是否分摊
    /**
     * Held as text and not checked against isDutch or orderFee, so arithmetic needs parsing first.
     */
    public String dutchMoney; // 分摊金额
    
    /**
     * super() calls Object's no-argument constructor, the same as omitting it; every field starts
     * null.
     */
    public RecommendInfo() {
		super();
	}

	/**
	 * Parameters follow the field declaration order exactly. All 29 are String, so a swapped or
	 * shifted argument compiles and silently fills the wrong field.
	 */
	public RecommendInfo(String id, String memberId, String isMemberPick, String pickrideState, String memberName,
			String pathUrl, String hasCar, String mobilePhone, String encryptionPhone, String startTime,
			String endTime, String startDate, String endDate, String peopleNum, String pickrideOther, String gender,
			String startAge, String endAge, String ages, String orderNo, String orderFee, String startAddr,
			String pickrideAddr, String backAddr, String carBrand, String carType, String carSets, String isDutch,
			String dutchMoney) {
		this.id = id;
		this.memberId = memberId;
		this.isMemberPick = isMemberPick;
		this.pickrideState = pickrideState;
		this.memberName = memberName;
		this.pathUrl = pathUrl;
		this.hasCar = hasCar;
		this.mobilePhone = mobilePhone;
		this.encryptionPhone = encryptionPhone;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startDate = startDate;
		this.endDate = endDate;
		this.peopleNum = peopleNum;
		this.pickrideOther = pickrideOther;
		this.gender = gender;
		this.startAge = startAge;
		this.endAge = endAge;
		this.ages = ages;
		this.orderNo = orderNo;
		this.orderFee = orderFee;
		this.startAddr = startAddr;
		this.pickrideAddr = pickrideAddr;
		this.backAddr = backAddr;
		this.carBrand = carBrand;
		this.carType = carType;
		this.carSets = carSets;
		this.isDutch = isDutch;
		this.dutchMoney = dutchMoney;
	}

	/**
	 * The accessors below pass values through unchanged, accepting null and any text.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getIsMemberPick() {
		return isMemberPick;
	}

	public void setIsMemberPick(String isMemberPick) {
		this.isMemberPick = isMemberPick;
	}

	public String getPickrideState() {
		return pickrideState;
	}

	public void setPickrideState(String pickrideState) {
		this.pickrideState = pickrideState;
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

	public String getHasCar() {
		return hasCar;
	}

	public void setHasCar(String hasCar) {
		this.hasCar = hasCar;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEncryptionPhone() {
		return encryptionPhone;
	}

	public void setEncryptionPhone(String encryptionPhone) {
		this.encryptionPhone = encryptionPhone;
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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getPickrideOther() {
		return pickrideOther;
	}

	public void setPickrideOther(String pickrideOther) {
		this.pickrideOther = pickrideOther;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public String getStartAddr() {
		return startAddr;
	}

	public void setStartAddr(String startAddr) {
		this.startAddr = startAddr;
	}

	public String getPickrideAddr() {
		return pickrideAddr;
	}

	public void setPickrideAddr(String pickrideAddr) {
		this.pickrideAddr = pickrideAddr;
	}

	public String getBackAddr() {
		return backAddr;
	}

	public void setBackAddr(String backAddr) {
		this.backAddr = backAddr;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarSets() {
		return carSets;
	}

	public void setCarSets(String carSets) {
		this.carSets = carSets;
	}

	public String getIsDutch() {
		return isDutch;
	}

	public void setIsDutch(String isDutch) {
		this.isDutch = isDutch;
	}

	public String getDutchMoney() {
		return dutchMoney;
	}

	public void setDutchMoney(String dutchMoney) {
		this.dutchMoney = dutchMoney;
	}
	
	 

	@Override
	public String toString() {
		// Null fields print as "null", and mobilePhone and encryptionPhone appear verbatim, so any
		// log of this object carries both.
		return "RecommendInfo [id=" + id + ", memberId=" + memberId + ", isMemberPick=" + isMemberPick
				+ ", pickrideState=" + pickrideState + ", memberName=" + memberName + ", pathUrl=" + pathUrl
				+ ", hasCar=" + hasCar + ", mobilePhone=" + mobilePhone + ", encryptionPhone=" + encryptionPhone
				+ ", startTime=" + startTime + ", endTime=" + endTime + ", startDate=" + startDate + ", endDate="
				+ endDate + ", peopleNum=" + peopleNum + ", pickrideOther=" + pickrideOther + ", gender=" + gender
				+ ", startAge=" + startAge + ", endAge=" + endAge + ", ages=" + ages + ", orderNo=" + orderNo
				+ ", orderFee=" + orderFee + ", startAddr=" + startAddr + ", pickrideAddr=" + pickrideAddr
				+ ", backAddr=" + backAddr + ", carBrand=" + carBrand + ", carType=" + carType + ", carSets=" + carSets
				+ ", isDutch=" + isDutch + ", dutchMoney=" + dutchMoney + "]";
	}
    
	
    
    
}
