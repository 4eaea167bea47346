/*
 * Network error callback for payment requests. It hides the loading dialog if one was created and
 * shows the generic request-failed toast, leaving the user on the selection screen.
 */
package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class PayErrorListener implements com.android.volley.Response.ErrorListener {
    final PayStyleSelectActivity activity;

    PayErrorListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error){

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        AppUtils.showToast(activity, R.string.request_failed);
    }
}
