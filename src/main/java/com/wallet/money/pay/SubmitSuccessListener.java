/*
 * Handles a successful order response by closing the loading dialog and passing the body to
 * RechargePayment.handleOrderResult.
 */
package com.wallet.money.pay;

import com.android.volley.Response;

class SubmitSuccessListener implements Response.Listener<String> {

	final RechargePayment payment;

	SubmitSuccessListener(RechargePayment payment) {
		this.payment = payment;
	}

	@Override
	public void onResponse(String response) {
		// The dialog is dismissed first, so it closes even if parsing fails or opens nothing.
		if (payment.loadingDialog != null) {
			payment.loadingDialog.dismiss();
		}
		payment.handleOrderResult(response);
	}
}
