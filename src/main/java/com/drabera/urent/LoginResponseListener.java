package com.drabera.urent;

import com.android.volley.Response;

class LoginResponseListener implements Response.Listener<String>	{
	final NoPasswordLoginActivity activity;
	final String phone;
	LoginResponseListener(NoPasswordLoginActivity activity, String phone)	{
		this.activity=activity;this.phone=phone;}
	@Override
	public void onResponse(String content) {
		// Closes any loading dialog, then hands the body and the request path to the activity.
		if(activity.loadingDialog != null) {activity.loadingDialog.dismiss();}
		activity.handleResponse(content, phone);
	}
}
