/*
 * Forwards a successful points-detail response to IntegralDetailsAcitivity.handleResponse with the
 * refresh flag fixed at construction, so the activity knows whether to replace its list or append
 * to it.
 */
package com.wallet.integral.ui;

import com.android.volley.Response;

/**
* @Description 积分明细
*/
class DetailsSuccessListener implements Response.Listener<String> {
	final IntegralDetailsAcitivity activity;
	final boolean refresh;
	DetailsSuccessListener(IntegralDetailsAcitivity activity,boolean isRefresh) {
		this.activity = activity;
		this.refresh = isRefresh;
	}

	@Override
	public void onResponse(String response) {
		activity.handleResponse(response, refresh);
	}
	
}
