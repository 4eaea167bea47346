/*
 * Error handler for requests from the order-submit screen: it hides the progress indicator and
 * shows the request_failed string resource as a toast, leaving the screen open.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class RequestFailedListener implements Response.ErrorListener {
    final AutoOrderSubmitActivity activity;

    RequestFailedListener(AutoOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.dismissProgress(activity);
        AppUtils.showToast(activity, R.string.request_failed);
    }
}
