/*
 * Volley error callback for the activity list request: it logs the error and passes the failure to
 * the activity's handler.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.Logger;

class ActivityListErrorListener implements Response.ErrorListener {
	/**
	 * Used only to reach its handler.
	 */
	final ActivityListActivity activity;

	ActivityListErrorListener(ActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.log(BaseActivity.logTag, "loadData onFailure strMsg = " + error.getLocalizedMessage());
		// 消息 1：结束刷新，loadType 0 时提示加载失败
		activity.handler.sendEmptyMessage(1);
	}
}
