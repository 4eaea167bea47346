/*
 * Error callback for the address screen's requests. Every Volley failure, whatever its type,
 * closes the loading dialog if present and shows the same network-unavailable toast.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class AutoCarAddressErrorListener implements Response.ErrorListener {
    final AutoCarAddressActivity activity;

    AutoCarAddressErrorListener(AutoCarAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        AppUtils.showToastMessage(activity, "无法连接网络,请稍后...");
    }
}
