/*
 * Holds the member's profile in public fields. The getters and setters cover only some fields and
 * just read or assign them, so any field can also be changed directly without them.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

/**
 * The logged-in member, filled by Gson from the reply's "datas"; field names are the reply keys.
 */
public class Member implements Serializable {

	public String id;
	public String memberName;
	public String mobilePhone;
	public String idCard;
	public String icon;
	public String age;
	public String address;
	/**
	 * Integer rather than int, so a missing gender stays null instead of reading as 0.
	 */
	public Integer gender;
	/**
	 * Kept as a string rather than a boolean, so it holds whatever text the reply sent.
	 */
	public String hasDrivingLicense;
	public String credit;
	public String money;
	public String coupons;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setHasDrivingLicense(String hasDrivingLicense) {
		this.hasDrivingLicense = hasDrivingLicense;
	}
}
