package com.wallet.money.pay;

import com.android.volley.a.g;
import com.android.volley.o;
import com.drabera.urent.R;
import com.tools.AppUtils;

class SubmitErrorListener implements o.a_2 {

	final RechargePayment payment;

	SubmitErrorListener(RechargePayment payment) {
		this.payment = payment;
	}

	@Override
	public void a(g error) {
		// Dismissed first so the dialog does not stay up after a failed request.
		if (payment.loadingDialog != null) {
			payment.loadingDialog.dismiss();
		}
		// One error subtype gets the connection-error message; all others get the server-error
		// message.
		if (error instanceof com.android.volley.a.b) {
			AppUtils.showToast(payment.context, R.string.networkconnecterror);
		} else {
			AppUtils.showToast(payment.context, R.string.remoteserverexception);
		}
	}
}
