/*
 * Handles network failure of the check-code request started from RegisterActivity1.
 */
package com.drabera.urent;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class Register1NetworkErrorListener implements Response.ErrorListener {
    final RegisterActivity1 activity;

    Register1NetworkErrorListener(RegisterActivity1 activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        // The null check lets this run even when no loading dialog was created. The same generic
        // retry toast is shown whatever the error type.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        Toast.makeText(this.activity, "请检查网络或稍后重试!", Toast.LENGTH_SHORT).show();
    }
}
