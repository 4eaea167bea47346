/*
 * Error callback for the dispatch screen's requests. It shows one network-error toast for every
 * failure type, then closes the loading dialog if it exists.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class AutoOrderErrorListener implements Response.ErrorListener {
    final AutoOrderActivity activity;

    AutoOrderErrorListener(AutoOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.showToastMessage(activity, "网络异常，请稍后...");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
