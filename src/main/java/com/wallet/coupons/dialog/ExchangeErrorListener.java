/*
 * Handles a failed exchange request. It dismisses the dialog's loading indicator, then shows a
 * connection toast for NetworkError and a server toast for anything else. The exchange dialog
 * stays open for another try.
 */
package com.wallet.coupons.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

class ExchangeErrorListener implements Response.ErrorListener {
	final ExchangeDialog dialog;
	ExchangeErrorListener(ExchangeDialog d) {
		this.dialog = d;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		if (dialog.loadingDialog != null) {
			dialog.loadingDialog.dismiss();
		}
		
		if (error instanceof com.android.volley.NetworkError) {
			AppUtils.showToast(dialog.context, R.string.networkconnecterror);
		} else {
			AppUtils.showToast(dialog.context, R.string.remoteserverexception);
		}
	}
	
}
