/*
 * Login success callback. It closes the loading dialog when present, then hands the raw reply
 * string to LoginActivity.handleLoginResponse for all parsing and checks.
 */
package com.drabera.urent;

import com.android.volley.Response;

class LoginSuccessListener implements Response.Listener<String>	{
	final LoginActivity activity;
	LoginSuccessListener(LoginActivity activity)	{this.activity=activity;}
	@Override
	public void onResponse(String response) {
		if(activity.loadingDialog != null) {activity.loadingDialog.dismiss();}
		activity.handleLoginResponse(response);
	}
}
