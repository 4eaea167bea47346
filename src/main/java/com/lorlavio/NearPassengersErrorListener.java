/*
 * Handles a failed Volley request for the nearby-passengers list by logging the error's localized
 * message.
 */
package com.lorlavio;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.BaseActivity;
import com.tools.Logger;

class NearPassengersErrorListener implements Response.ErrorListener {

	final NearPassengersActivity activity;

	NearPassengersErrorListener(NearPassengersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.log(BaseActivity.logTag, "loadData onFailure strMsg = " + error.getLocalizedMessage());
		// Message 1 makes the handler end both pull-to-refresh states, and for type 0 also show a
		// failure toast.
		activity.handler.sendEmptyMessage(1);
	}

}
