/*
 * Handles a failed records request for RecordActivity. For an appending request past page 1, it
 * steps pageNo back so the same page is asked for next time. It then dismisses the dialog, stops
 * the pull indicators, and shows a network toast for a Volley NetworkError or a server-error toast
 * for any other failure.
 */
package com.wallet.money.ui;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

class RecordErrorListener implements Response.ErrorListener {
    final RecordActivity activity;
    final boolean clearData;

    RecordErrorListener(RecordActivity activity, boolean clearData) {
        this.activity = activity;
        this.clearData = clearData;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!clearData && activity.pageNo > 1) {
            activity.pageNo--;
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finishRefresh();
        if (error instanceof NetworkError) {
            AppUtils.showToast(activity, R.string.networkconnecterror);
        } else {
            AppUtils.showToast(activity, R.string.remoteserverexception);
        }
    }
}
