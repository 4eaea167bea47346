/*
 * Forwards a successful exchange-record response to ExchangeRecordActivity.handleResponse with the
 * refresh flag fixed at construction, which decides between replacing and appending.
 */
package com.wallet.integral.ui;

import com.android.volley.Response;

class RecordSuccessListener implements Response.Listener<String> {
	final ExchangeRecordActivity activity;
	final boolean refresh;
	RecordSuccessListener(ExchangeRecordActivity activity,boolean isRefresh) {
		this.activity = activity;
		this.refresh = isRefresh;
	}

	@Override
	public void onResponse(String response) {
		activity.handleResponse(response, refresh);
	}
}
