/*
 * Login request failure. It closes the activity's loading dialog when one exists, then toasts a
 * network-connection message for NetworkError and a server-exception message for any other Volley
 * error.
 */
package com.drabera.urent;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class LoginErrorListener implements Response.ErrorListener	{
	final LoginActivity activity;
	LoginErrorListener(LoginActivity activity)	{this.activity=activity;}
	@Override
	public void onErrorResponse(VolleyError error) {
		if(activity.loadingDialog != null) {activity.loadingDialog.dismiss();}
		if (error instanceof NetworkError) {
			AppUtils.showToast(activity, R.string.networkconnecterror);
		} else {
			AppUtils.showToast(activity, R.string.remoteserverexception);
		}
	}
}
