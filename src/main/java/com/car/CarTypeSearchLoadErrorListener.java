/*
 * On a failed search request, logs the error text, dismisses the loading dialog if present, and
 * posts code 1 so the handler rolls back pageIndex and ends refreshing.
 */
package com.car;

import com.drabera.urent.BaseActivity;
import com.tools.Logger;

class CarTypeSearchLoadErrorListener implements com.android.volley.Response.ErrorListener {
	final CarTypeSearchActivity activity;
	
	CarTypeSearchLoadErrorListener(CarTypeSearchActivity a) {
		activity = a;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.log(BaseActivity.logTag, "loadData onFailure strMsg = " + error.getLocalizedMessage());
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.handler.sendEmptyMessage(1);
	}
}
