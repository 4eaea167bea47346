/*
 * Parses a search reply into the activity's carList and signals the handler. It posts code 0 after
 * new rows or a non-200 reply, and 3 when the data array is empty.
 */
package com.car;

import com.drabera.urent.BaseActivity;
import com.tools.AppUtils;
import com.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class CarTypeSearchLoadSuccessListener implements com.android.volley.Response.Listener<String> {
	final CarTypeSearchActivity activity;
	CarTypeSearchLoadSuccessListener(CarTypeSearchActivity a) {
		activity = a;
	}
	@Override
	public void onResponse(String content) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Logger.log(BaseActivity.logTag, "load hotSell onSuccess content = "
				+ content);
		try {
			// A pull-down for page 1 empties the list before parsing, so an empty or failed reply
			// leaves no stale rows.
			if (activity.loadType == 0 && 1 == activity.pageIndex) {
				activity.carList.clear();
			}
			org.json.JSONObject json = new org.json.JSONObject(content); 
			if ("200".equals(json.getString("code"))) {
				activity.totalCount = json.getInt("totalNum");
				// pageIndex follows the server's pageNo rather than the page that was requested.
				activity.pageIndex = json.getInt("pageNo");
				JSONArray array = new JSONArray(json.getString("datas"));
				List<org.json.JSONObject> list = new ArrayList<org.json.JSONObject>();
				for (int i = 0,MAX = array.length(); i < MAX; i++) {
					list.add(array.getJSONObject(i));
				}
				if (list.size() > 0) {
					// A reply for page 1 replaces the list even on a pull-up load.
					if (activity.pageIndex == 1) {
						activity.carList.clear();
					}
					activity.carList.addAll(list);
					// Setting pageLoaded keeps the handler from stepping pageIndex back.
					activity.pageLoaded = true;
					activity.handler.sendEmptyMessage(0);
				}
				else
				{
					activity.handler.sendEmptyMessage(3);
				}
			} else {
				// On a non-200 code, "datas" holds the message text; pageLoaded stays as it was,
				// so a failed pull-up page is rolled back by the handler.
				AppUtils.showToastMessage(activity,json.getString("datas"));
				activity.handler.sendEmptyMessage(0);
			}
			
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			AppUtils.showToastMessage(activity.getApplicationContext(), "数据异常，请重新登录!");
			activity.finish();
		}
	}
}
