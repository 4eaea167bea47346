/*
 * Failure handler on RegisterActivity2: it dismisses the loading dialog if present and shows the
 * request_failed string resource, whatever the kind of VolleyError.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class Register2ErrorListener implements Response.ErrorListener {
    final RegisterActivity2 activity;

    Register2ErrorListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        AppUtils.showToast(this.activity, R.string.request_failed);
    }
}
