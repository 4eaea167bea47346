/*
 * Holds one activity record read from a JSONObject. The constructor copies each known key into a
 * String field, and the shared CREATOR lets generic code build instances without naming the class.
 * Keys missing from the JSON leave their fields null.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	活动
 */
public class ActivityInfo extends BaseBean {
    /**
     * Factory handed to code that builds beans through JsonCreator.BeanFactory; it ends in the
     * constructor below.
     */
    public static final JsonCreator.BeanFactory CREATOR = new ActivityInfoFactory();

	private String isShare;

	private String shareUrl;

	private String shareInfo;

	private String shareImage;

	private String actDate;

	private String actId;

	private String actTitle;

	private String actPic;

	private String actIntro;
	
	/**
	 * All parsing happens here, so a JSONException from any read escapes and no instance is
	 * produced.
	 */
	public ActivityInfo(JSONObject jsonObject) throws JSONException {
		parseJson(jsonObject);
	}
	
	/**
	 * 	分析JSON串
	 */
	private void parseJson(JSONObject jsonObject) throws JSONException {
		// Each key is read only when present, so a partial object still parses.
		if (jsonObject.has("actDate"))
			this.actDate = jsonObject.getString("actDate");
		
		if (jsonObject.has("actId"))
			this.actId = jsonObject.getString("actId");
		
		if (jsonObject.has("actIntro"))
			this.actIntro = jsonObject.getString("actIntro");
		
		if (jsonObject.has("actPic"))
			this.actPic = jsonObject.getString("actPic");
		
		if (jsonObject.has("actTitle"))
			this.actTitle = jsonObject.getString("actTitle");
		
		if (jsonObject.has("isShare"))
			this.isShare = jsonObject.getString("isShare");
		
		if (jsonObject.has("shareImage"))
			this.shareImage = jsonObject.getString("shareImage");
		
		if (jsonObject.has("shareInfo"))
			this.shareInfo = jsonObject.getString("shareInfo");
		
		if (jsonObject.has("shareUrl"))
			this.shareUrl = jsonObject.getString("shareUrl");
	}

	/**
	 * @return the actPic
	 */
	public String getActPic() {
		return actPic;
	}
	
	/**
	 * @return the actTitle
	 */
	public String getActTitle() {
		return actTitle;
	}
	
	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

}
