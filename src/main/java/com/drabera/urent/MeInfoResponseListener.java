/*
 * Parses a paged message-list reply for MeInformationActivity and updates its messages, total,
 * pageNo and loading fields. Code "300" sends the user to login through UserSession, and code
 * "200" fills the list. Any other code only posts message 0. A parse error shows a toast and
 * closes the activity.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.tools.AppUtils;
import com.tools.Logger;
import com.drabera.urent.image.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MeInfoResponseListener implements Response.Listener<String>{
	final MeInformationActivity mainActivity;
	MeInfoResponseListener(MeInformationActivity mainActivity)	{
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onResponse(String content) {
		Logger.log("NewsFragment", "loadData onSuccess content = " + content);
		try {
			// A first page in load mode 0 is cleared before parsing, so a failed or non-200 reply
			// leaves the list empty.
			if (mainActivity.loadMode == 0 && mainActivity.pageNo == 1) {
				mainActivity.messages.clear();
			}
			JSONObject responseObject = new JSONObject(content);
			if ("300".equals(responseObject.getString("code"))) {
				UserSession.goToLogin(mainActivity);
				mainActivity.handler.sendEmptyMessage(0);
			} else {
				if ("200".equals(responseObject.getString("code"))) {
					mainActivity.total = responseObject.getInt("totalNum");
					// pageNo is taken from the reply before the branch below, so the first-page
					// test there uses the server's page number.
					mainActivity.pageNo = responseObject.getInt("pageNo");
					JSONArray jArr = responseObject.getJSONArray("datas");
					List<JSONObject> tmpList = new ArrayList<JSONObject>();
					for (int i = 0, size = jArr.length(); i < size; i++) {
						tmpList.add(jArr.getJSONObject(i));
					}
					if (tmpList.size() > 0) {
						// A first-page reload swaps in the new list object; later pages append to
						// the current one.
						if (mainActivity.loadMode == 0 && mainActivity.pageNo == 1) {
							mainActivity.messages.clear();
							mainActivity.messages = tmpList;
						} else {
							mainActivity.messages.addAll(tmpList);
						}
						// loading is set only when rows arrive; empty or non-200 replies leave it
						// as it was.
						mainActivity.loading = true;
						mainActivity.handler.sendEmptyMessage(0);
					} else {
						// An empty page posts message 3; a first-page reload has emptied messages.
						mainActivity.handler.sendEmptyMessage(3);
					}

				} else {
					mainActivity.handler.sendEmptyMessage(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastMessage(mainActivity, "数据异常，请重新登录!");
			mainActivity.finish();
		}
	}
}
