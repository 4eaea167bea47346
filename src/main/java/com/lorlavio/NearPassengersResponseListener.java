/*
 * Parses the server's JSON reply for the nearby-passengers list and passes the outcome to the
 * activity's handler. A 200 code stores totalNum and pageNo, appends the rows to dataList and
 * posts 0, or posts 3 when the page holds no rows. Any other code toasts the datas text and posts
 * 0. A JSONException toasts an error and finishes the activity.
 */
package com.lorlavio;

import com.android.volley.Response;
import com.drabera.urent.BaseActivity;
import com.tools.AppUtils;
import com.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class  填充list数据
 *
 */
class NearPassengersResponseListener implements Response.Listener<String> {

	final NearPassengersActivity activity;

	NearPassengersResponseListener(NearPassengersActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onResponse(String content) {
		Logger.log(BaseActivity.logTag, "load hotSell onSuccess content = " + content);
		try {
			if (activity.type == 0) {		// 刷新
				// Only a type 0 response on page 1 clears dataList; every other response appends
				// to the rows already there.
				if (1 == activity.pageNo) {
                    activity.dataList.clear();
				}
			}
			JSONObject json = new JSONObject(content);
		// For a non-200 code, datas holds a message that is shown as a toast, and message 0 ends
		// the refresh.
		if (!"200".equals(json.getString("code"))) {
			AppUtils.showToastMessage(activity, json.getString("datas"));
			activity.handler.sendEmptyMessage(0);
		}else {
			activity.totalNum = json.getInt("totalNum");
		    // pageNo takes the server's value, so the handler's later step-back works on the page
		    // the server reports.
		    activity.pageNo = json.getInt("pageNo");
		    JSONArray datas = new JSONArray(json.getString("datas"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0, n = datas.length(); i < n; i++) {
				list.add(datas.getJSONObject(i));
			}
			// The loading dialog shown on row expand is dismissed only when rows arrive.
			if (list.size() > 0) {	
                activity.loadingDialog.dismiss();
                activity.dataList.addAll(list);
                activity.hasData = true;
                activity.handler.sendEmptyMessage(0);
			} else {
				// 没有更多数据了
				activity.handler.sendEmptyMessage(3);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		AppUtils.showToastMessage(activity.getApplicationContext(), "数据异常，请重新登录!");
		activity.finish();
	}
	}

}
