/*
 * Holds one advertisement entry as four public String fields with accessors and a toString; no
 * value is checked or converted.
 */
package com.drabera.urent.pojo;

public class Banner {
	/*
		"adsId":"1",
		"adsUrl":"exyx_1",
		"adsIntro":"活动1"
	*/
	public String adsId;//：广告主键
	public String adsPic;//: 广告图路径
	public String adsUrl;//：广告路径
	public String adsIntro;//：广告说明
	public Banner() {
		super();
	}
	
	/**
	 * Assigns id, picture, url and intro in that order; all four are Strings, so a swapped
	 * argument compiles silently.
	 */
	public Banner(String adsId, String adsPic, String adsUrl, String adsIntro) {
		super();
		this.adsId = adsId;
		this.adsPic = adsPic;
		this.adsUrl = adsUrl;
		this.adsIntro = adsIntro;
	}

	public String getAdsId() {
		return adsId;
	}
	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}
	public String getAdsPic() {
		return adsPic;
	}
	public void setAdsPic(String adsPic) {
		this.adsPic = adsPic;
	}
	public String getAdsUrl() {
		return adsUrl;
	}
	public void setAdsUrl(String adsUrl) {
		this.adsUrl = adsUrl;
	}
	public String getAdsIntro() {
		return adsIntro;
	}
	public void setAdsIntro(String adsIntro) {
		this.adsIntro = adsIntro;
	}

	/**
	 * Prints all four fields, showing null for any field left unset.
	 */
	@Override
	public String toString() {
		return "Banner [adsId=" + adsId + ", adsPic=" + adsPic + ", adsUrl="
				+ adsUrl + ", adsIntro=" + adsIntro + "]";
	}
	
	
}
