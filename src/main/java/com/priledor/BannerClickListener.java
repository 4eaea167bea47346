/*
 * Opens a web-view activity for one banner ad when its image is tapped. It passes the ad's adsUrl
 * along with a fixed title and fixed notification texts, and sends the channel id under the
 * isBannerFlag key. The pager's context both builds the intent and starts it.
 */
package com.priledor;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.AppConstants;
import com.drabera.urent.NewsWebView;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BannerClickListener implements android.view.View.OnClickListener {
	
	BannerClickListener(BannerResponseListener responseListener, JSONObject adJsonObject) {
		this.responseListener = responseListener;
		adJson = adJsonObject;
	}

	final BannerResponseListener responseListener;
	final JSONObject adJson;

	public void onClick(View v) {
		Intent intent = new Intent(responseListener.pager.getContext(), NewsWebView.class);
		try {
			// If adsUrl is absent or is not a string, getString throws; a toast is shown and the
			// activity still starts, but with no url extra.
			intent.putExtra("url", adJson.getString("adsUrl"));
		} catch (JSONException e2) {
			AppUtils.showToastMessage(responseListener.pager.getContext(), "banner adsUrl错误");
		}
		intent.putExtra("isBannerFlag", AppConstants.channelId);
		intent.putExtra("margin", 0);
		intent.putExtra("title", "活动");
		intent.putExtra("contentTitle", "活动惊喜，请看阿福...");
		intent.putExtra("contentText", "每天有活动，天天有惊喜...");
		responseListener.pager.getContext().startActivity(intent);
	}
}
