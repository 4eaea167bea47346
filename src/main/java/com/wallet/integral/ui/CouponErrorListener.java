/*
 * Handles a failed coupon-exchange request for ExchangeCoupnsActivity. It closes the activity's
 * loading dialog if one exists, then shows the network-connection toast for a Volley NetworkError
 * and the remote-server toast for any other error.
 */
package com.wallet.integral.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

/**
* @Description 积分兑换优惠券接口
*/
class CouponErrorListener implements Response.ErrorListener {
	final ExchangeCoupnsActivity activity;
	CouponErrorListener(ExchangeCoupnsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (error instanceof com.android.volley.NetworkError) {
			AppUtils.showToast(activity,R.string.networkconnecterror);
		} else {
			AppUtils.showToast(activity,R.string.remoteserverexception);
		}
	}

}
