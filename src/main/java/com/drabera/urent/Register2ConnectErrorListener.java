/*
 * Error handler for a RegisterActivity2 request: it dismisses the loading dialog when one exists
 * and shows a fixed connection-failure toast, whatever the VolleyError says.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class Register2ConnectErrorListener implements Response.ErrorListener {
    final RegisterActivity2 activity;

    Register2ConnectErrorListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        AppUtils.showToastMessage(this.activity, "连接服务器失败");
    }
}
