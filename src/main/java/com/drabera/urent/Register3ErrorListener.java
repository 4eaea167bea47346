/*
 * Failure callback for RegisterActivity3's request. It closes the loading dialog when one exists
 * and shows one generic request-failed toast, without telling network errors from server errors.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class Register3ErrorListener implements Response.ErrorListener {
    final RegisterActivity3 activity;

    Register3ErrorListener(RegisterActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        AppUtils.showToast(activity, R.string.request_failed);
    }
}
