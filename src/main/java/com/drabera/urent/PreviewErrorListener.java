/*
 * Error handler for the order preview request: it hides the progress indicator and toasts a
 * check-your-network message, but keeps the activity open.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class PreviewErrorListener implements Response.ErrorListener {
    final AutoOrderSubmitActivity activity;

    PreviewErrorListener(AutoOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.dismissProgress(activity);
        AppUtils.showToastMessage(activity, "请求预览订单失败，请检查网络");
    }
}
