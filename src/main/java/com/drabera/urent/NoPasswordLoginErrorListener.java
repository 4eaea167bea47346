/*
 * Failure callback for NoPasswordLoginActivity's request. The loading dialog is checked for null
 * because it may not exist yet, and the toast text tells network errors apart from every other
 * Volley error.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class NoPasswordLoginErrorListener implements Response.ErrorListener	{
	final NoPasswordLoginActivity activity;
	NoPasswordLoginErrorListener(NoPasswordLoginActivity activity)	{this.activity=activity;}
	@Override
	public void onErrorResponse(VolleyError error) {
		// The loading dialog is closed before the toast, whether the failure was on the network or
		// the server side.
		if(activity.loadingDialog != null) {activity.loadingDialog.dismiss();}
		if (error instanceof NetworkError) {
			AppUtils.showToast(activity, R.string.networkconnecterror);
		} else {
			AppUtils.showToast(activity, R.string.remoteserverexception);
		}
	}
}
