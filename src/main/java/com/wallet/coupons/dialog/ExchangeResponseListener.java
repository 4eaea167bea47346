/*
 * Handles a successful exchange request. It dismisses the loading indicator first, then passes the
 * raw body to the dialog's handleResponse.
 */
package com.wallet.coupons.dialog;

import com.android.volley.Response;

class ExchangeResponseListener implements Response.Listener<String> {
	final ExchangeDialog dialog;
	ExchangeResponseListener(ExchangeDialog d) {
		this.dialog = d;
	}
	@Override
	public void onResponse(String response) {
		if (dialog.loadingDialog != null) {
			dialog.loadingDialog.dismiss();
		}
		dialog.handleResponse(response);
	}
}
