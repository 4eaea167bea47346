/*
 * Handles a successful coupon-list request. It dismisses the loading dialog, then passes the body
 * and the refresh flag it was built with to the activity's handleResponse.
 */
package com.wallet.coupons.ui;

import com.android.volley.Response;

class ListResponseListener implements Response.Listener<String> {
	final MyCouponsActivity activity;
	final boolean isRefresh;
	ListResponseListener(MyCouponsActivity p, boolean isRefresh) {
		this.activity = p;
		this.isRefresh = isRefresh;
	}
	@Override
	public void onResponse(String response) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.handleResponse(response, isRefresh);
	}
}
