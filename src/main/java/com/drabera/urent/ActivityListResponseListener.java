/*
 * Handles the server reply for a paged activity list. It fills the owning ActivityListActivity's
 * carList and then posts a numbered message to that activity's handler. It reads and writes the
 * activity's loadType, pageNo, totalCount, carList and loading fields directly.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.tools.AppUtils;
import com.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityListResponseListener implements Response.Listener<String> {
	final ActivityListActivity activity;
	ActivityListResponseListener(ActivityListActivity activity)	{
		this.activity=activity;
	}
	
	@Override
	public void onResponse(String content) {
		Logger.log(BaseActivity.logTag, "load activitylist onSuccess content = " + content);
			try {
				// For a first page in load type 0 the list starts empty. The clear runs before
				// parsing, so a malformed reply still leaves the list empty.
				if (activity.loadType == 0 && activity.pageNo == 1) {
					activity.carList.clear();
				}
				JSONObject responseObject = new JSONObject(content);
				// Only code "200" counts as success. Any other code posts message 1 and leaves
				// pageNo unchanged.
				if ("200".equals(responseObject.getString("code"))) {
					activity.totalCount = responseObject.getInt("totalNum");
					// pageNo is overwritten with the page number the server returned.
					activity.pageNo = responseObject.getInt("pageNo");
					// datas arrives as a string that holds a JSON array, so it is parsed a second
					// time.
					JSONArray jArr = new JSONArray(responseObject.getString("datas"));
					List<JSONObject> tmpList = new ArrayList<JSONObject>();
					for (int i = 0, size = jArr.length(); i < size; i++) {
						tmpList.add(jArr.getJSONObject(i));
					}
					if (tmpList.size() > 0) {
						// Load type 1 replaces the list object outright, and every other type
						// appends; e.g. a second page of 10 rows after 10 gives 20.
						if (activity.loadType == 1) {
							activity.carList.clear();
							activity.carList = tmpList;
						} else {
							activity.carList.addAll(tmpList);
						}
						activity.loading = true;
						activity.handler.sendEmptyMessage(0);
					} else {
						// An empty page posts message 3 and leaves carList as it is.
						activity.handler.sendEmptyMessage(3);
					}
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToastMessage(activity.getApplicationContext(), "数据异常，请重新登录!");
				activity.finish();
			}
		}
}
