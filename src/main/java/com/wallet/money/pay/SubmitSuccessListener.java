package com.wallet.money.pay;

import com.android.volley.o;

class SubmitSuccessListener implements o.b<String> {

	final RechargePayment payment;

	SubmitSuccessListener(RechargePayment payment) {
		this.payment = payment;
	}

	@Override
	public void a(String response) {
		// Closed before parsing, so the dialog is gone whatever the response holds.
		if (payment.loadingDialog != null) {
			payment.loadingDialog.dismiss();
		}
		payment.handleOrderResult(response);
	}
}
