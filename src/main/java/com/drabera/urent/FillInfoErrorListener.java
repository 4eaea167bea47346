/*
 * Volley error callback for LoginFillInfoActivity: it closes the loading dialog if one exists and
 * shows the generic request-failed toast.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class FillInfoErrorListener implements Response.ErrorListener	{
	final LoginFillInfoActivity activity;
	FillInfoErrorListener(LoginFillInfoActivity activity)	{this.activity=activity;}
	@Override
	public void onErrorResponse(VolleyError error) {
		if(activity.loadingDialog != null) {activity.loadingDialog.dismiss();}
		AppUtils.showToast(activity, R.string.request_failed);
	}
}
