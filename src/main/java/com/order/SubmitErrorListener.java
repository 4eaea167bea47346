/*
 * Volley error callback for order submit requests. It closes the loading dialog if one exists,
 * then toasts a message chosen by the error type.
 */
package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class SubmitErrorListener implements com.android.volley.Response.ErrorListener {
    final OrderSubmitActivity activity;

    SubmitErrorListener(OrderSubmitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // Errors of type com.android.volley.NetworkError show networkconnecterror. Any other type shows
        // remoteserverexception.
        if (error instanceof com.android.volley.NetworkError) {
            AppUtils.showToast(activity, R.string.networkconnecterror);
        } else {
            AppUtils.showToast(activity, R.string.remoteserverexception);
        }
    }
}
