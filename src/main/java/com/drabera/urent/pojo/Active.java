/*
 * Holds one entry made of a title, id, picture, intro, date, a share flag and three share fields,
 * as public fields with matching getters and setters that check or convert nothing. An instance is
 * filled either by the nine-argument constructor or by setters after the no-argument constructor,
 * and implementing Serializable lets the whole object pass through Java serialization.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

public class Active implements Serializable{

	public String actTitle;//活动标题
	public String actId;//活动id
	public String actPic; 	//活动缩略图
	public String actIntro;//活动简介
	/**
	 * Stored as raw text; no date parsing or format check happens here.
	 */
	public String actDate;//活动日期
	/**
	 * A boxed Integer, so it is null when never set, and unboxing that null to an int throws
	 * NullPointerException.
	 */
	public Integer isShare;//是否分享活动
	public String shareUrl;//分享地址
	public String shareInfo;//分享活动简介
	public String shareImage;//分享图片
	@Override
	public String toString() {
		// Prints all nine fields in declaration order, showing null for any field left unset.
		return "Active [actTitle=" + actTitle + ", actId=" + actId
				+ ", actPic=" + actPic + ", actIntro=" + actIntro
				+ ", actDate=" + actDate + ", isShare=" + isShare
				+ ", shareUrl=" + shareUrl + ", shareInfo=" + shareInfo
				+ ", shareImage=" + shareImage + "]";
	}
	public Active() {
		super();
	}
	
	
	/**
	 * Arguments are positional and eight of the nine are Strings, so swapping two of them still
	 * compiles without error.
	 */
	public Active(String actTitle, String actId, String actPic,
			String actIntro, String actDate, Integer isShare, String shareUrl,
			String shareInfo, String shareImage) {
		super();
		this.actTitle = actTitle;
		this.actId = actId;
		this.actPic = actPic;
		this.actIntro = actIntro;
		this.actDate = actDate;
		this.isShare = isShare;
		this.shareUrl = shareUrl;
		this.shareInfo = shareInfo;
		this.shareImage = shareImage;
	}
	public String getActTitle() {
		return actTitle;
	}
	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getActPic() {
		return actPic;
	}
	public void setActPic(String actPic) {
		this.actPic = actPic;
	}
	public String getActIntro() {
		return actIntro;
	}
	public void setActIntro(String actIntro) {
		this.actIntro = actIntro;
	}
	public String getActDate() {
		return actDate;
	}
	public void setActDate(String actDate) {
		this.actDate = actDate;
	}
	public Integer getIsShare() {
		return isShare;
	}
	public void setIsShare(Integer isShare) {
		this.isShare = isShare;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShareInfo() {
		return shareInfo;
	}
	public void setShareInfo(String shareInfo) {
		this.shareInfo = shareInfo;
	}
	public String getShareImage() {
		return shareImage;
	}
	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}
	
	
}
