/*
 * Volley error callback for the submit screen. It closes the loading dialog if one exists and
 * shows the generic request failed toast for any error.
 */
package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class SubmitFailureListener implements com.android.volley.Response.ErrorListener {
    final OrderSubmitActivity activity;


    SubmitFailureListener(OrderSubmitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        AppUtils.showToast(activity, R.string.request_failed);
    }
}
