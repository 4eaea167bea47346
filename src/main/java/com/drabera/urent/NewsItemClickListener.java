/*
 * Opens NewsWebView for a tapped message row. It passes the row's msgUrl as the url extra, along
 * with fixed title and share-text extras.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final MeInformationActivity activity;
	NewsItemClickListener(MeInformationActivity activity)	{
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		try {
			// The adapter's items must be JSONObject. Any other type throws ClassCastException,
			// which the catch below does not handle.
			JSONObject object = (JSONObject)parent.getAdapter().getItem(position);
			String link = object.getString("msgUrl");
			Intent intent = new Intent(activity, NewsWebView.class);
			intent.putExtra("url", link);
			intent.putExtra("title", "资讯");
			intent.putExtra("contentTitle", "旅行实用美文，请听小二...");
			intent.putExtra("contentText", "优秀美文，与你分享...");
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
