// Stand-in for ShareSDK's OnekeyShare: no share sheet and no platforms; show() records what it would
// share in lastShown.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {
	/** The share of the last show() call. */
	public static volatile OnekeyShare lastShown;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	/**
	 * Only records "true" here; OnekeyShare itself turns off single sign-on through a platform's
	 * own app when authorizing.
	 */
	public void disableSSOWhenAuthorize() {
		fields.put("disableSSOWhenAuthorize", "true");
	}

	public void setTitle(String title) {
		fields.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		fields.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		fields.put("text", text);
	}

	public void setImagePath(String imagePath) {
		fields.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		fields.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		fields.put("url", url);
	}

	public void setComment(String comment) {
		fields.put("comment", comment);
	}

	public void setSite(String site) {
		fields.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		fields.put("siteUrl", siteUrl);
	}

	public void show(Context context) {
		lastShown = this;
	}

	/** A field by its setter's name, e.g. get("titleUrl"). */
	public String get(String field) {
		return fields.get(field);
	}
}
