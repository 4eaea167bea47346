/*
 * Handles a failed order submission by closing the loading dialog and showing a toast. The toast
 * text depends on whether Volley reports a network error or another kind of failure.
 */
package com.wallet.money.pay;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.drabera.urent.R;
import com.tools.AppUtils;

class SubmitErrorListener implements Response.ErrorListener {

	final RechargePayment payment;

	SubmitErrorListener(RechargePayment payment) {
		this.payment = payment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (payment.loadingDialog != null) {
			payment.loadingDialog.dismiss();
		}
		// NetworkError means the request could not reach the server; every other VolleyError is
		// reported as a server-side exception.
		if (error instanceof com.android.volley.NetworkError) {
			AppUtils.showToast(payment.context, R.string.networkconnecterror);
		} else {
			AppUtils.showToast(payment.context, R.string.remoteserverexception);
		}
	}
}
