/*
 * Handles a failed exchange-record page request for ExchangeRecordActivity. It undoes the page
 * step of a pull-up load, closes the dialog, shows a network or server toast, and ends the pull
 * animations.
 */
package com.wallet.integral.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

/**
* @Description 兑换记录接口
*/
class RecordErrorListener implements Response.ErrorListener {
	final ExchangeRecordActivity activity;
	/**
	 * False only for a pull-up load, the one case where page was incremented before sending.
	 */
	final boolean refresh;
	RecordErrorListener(ExchangeRecordActivity activity,boolean isRefresh) {
		this.activity = activity;
		this.refresh = isRefresh;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Example: a pull-up raised page from 2 to 3 and failed, so page returns to 2 and the next
		// pull-up asks for 3 again; page never goes below 1.
		if(!refresh){
			if(activity.page>1){
				activity.page--;
			}
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (error instanceof com.android.volley.NetworkError) {
			AppUtils.showToast(activity,R.string.networkconnecterror);
		} else {
			AppUtils.showToast(activity,R.string.remoteserverexception);
		}
		activity.finishRefresh();
	}

}
