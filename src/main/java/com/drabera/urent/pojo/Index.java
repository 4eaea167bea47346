/*
 * Gathers a list of Banner objects with a phone number, two link strings and three share fields,
 * all public with accessors. The banner list is stored by reference rather than copied, and no
 * field is checked.
 */
package com.drabera.urent.pojo;

import java.util.List;

public class Index {


	/**
	 * Null when never set; the constructor and the setter keep whatever list the caller passes,
	 * empty or not.
	 */
	public List<Banner> banner;//: 广告列表
	public String xiaoerPhone;// ：小二客服电话
	
	public String airticket;//：飞机票链接
	public String hotel;//：酒店链接
	public String shareInfo;//：分享文言
	
	public String shareUrl;//：分享地址
	public String shareImage;//：分享图片
	
	public Index() {
		super();
	}
	
	/**
	 * Takes the banner list first, then six Strings in field order, so swapping two of the Strings
	 * compiles silently.
	 */
	public Index(List<Banner> banner, String xiaoerPhone, String airticket,
			String hotel, String shareInfo, String shareUrl, String shareImage) {
		super();
		this.banner = banner;
		this.xiaoerPhone = xiaoerPhone;
		this.airticket = airticket;
		this.hotel = hotel;
		this.shareInfo = shareInfo;
		this.shareUrl = shareUrl;
		this.shareImage = shareImage;
	}

	public List<Banner> getBanner() {
		return banner;
	}
	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}
	public String getXiaoerPhone() {
		return xiaoerPhone;
	}
	public void setXiaoerPhone(String xiaoerPhone) {
		this.xiaoerPhone = xiaoerPhone;
	}
	public String getAirticket() {
		return airticket;
	}
	public void setAirticket(String airticket) {
		this.airticket = airticket;
	}
	public String getHotel() {
		return hotel;
	}
	public void setHotel(String hotel) {
		this.hotel = hotel;
	}
	public String getShareInfo() {
		return shareInfo;
	}
	public void setShareInfo(String shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	@Override
	public String toString() {
		// Concatenating the list calls each Banner's own toString, so every entry appears in full
		// inside brackets.
		return "Index [banner=" + banner + ", xiaoerPhone=" + xiaoerPhone
				+ ", airticket=" + airticket + ", hotel=" + hotel
				+ ", shareInfo=" + shareInfo + ", shareUrl=" + shareUrl
				+ ", shareImage=" + shareImage + "]";
	}
	
	
	
}
