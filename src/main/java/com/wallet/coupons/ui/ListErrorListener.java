/*
 * Handles a failed coupon-list request. It dismisses the loading dialog, shows a network or server
 * toast, and stops both pull indicators.
 */
package com.wallet.coupons.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

class ListErrorListener implements Response.ErrorListener {
	final MyCouponsActivity activity;
	final boolean isRefresh;
	ListErrorListener(MyCouponsActivity p, boolean isRefresh) {
		this.activity = p;
		this.isRefresh = isRefresh;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// A load-more request has already advanced pageNo before sending, so it is stepped back
		// here. For example, a failed pull-up from page 2 to page 3 leaves pageNo at 2 so the next
		// pull-up asks for page 3 again. The value never goes below 1.
		if (!isRefresh && activity.pageNo > 1) {
			activity.pageNo--;
		}
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (error instanceof com.android.volley.NetworkError) {
			AppUtils.showToast(activity, R.string.networkconnecterror);
		} else {
			AppUtils.showToast(activity, R.string.remoteserverexception);
		}
		activity.finishRefresh();
	}
	
}
