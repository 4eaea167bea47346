/*
 * Handles a failed recharge-options request for RechargeActivity. It closes the activity's loading
 * dialog and shows a connection toast for a Volley NetworkError or a server-error toast for any
 * other failure.
 */
package com.wallet.money.ui;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

class RechargeErrorListener implements Response.ErrorListener {
    final RechargeActivity activity;

    RechargeErrorListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (error instanceof NetworkError) {
            AppUtils.showToast(activity, R.string.networkconnecterror);
        } else {
            AppUtils.showToast(activity, R.string.remoteserverexception);
        }
    }
}
