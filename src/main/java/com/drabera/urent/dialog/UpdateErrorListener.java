/*
 * When a version check request fails, closes UpdateManager's progress dialog if there is one and
 * shows the request-failed toast in its context.
 */
package com.drabera.urent.dialog;

import com.drabera.urent.R;
import com.tools.AppUtils;

class UpdateErrorListener implements com.android.volley.Response.ErrorListener {
    final UpdateManager owner;

    UpdateErrorListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        AppUtils.showToast(owner.context, R.string.request_failed);
    }
}
