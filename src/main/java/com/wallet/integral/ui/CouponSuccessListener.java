/*
 * Receives the raw response string of a successful coupon-exchange request, closes the activity's
 * loading dialog, and hands the string to handleExchangeResult for parsing.
 */
package com.wallet.integral.ui;

import com.android.volley.Response;

class CouponSuccessListener implements Response.Listener<String> {
	final ExchangeCoupnsActivity activity;
	CouponSuccessListener(ExchangeCoupnsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(String response) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}		
		activity.handleExchangeResult(response);	
	}
}
