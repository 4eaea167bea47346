/*
 * Failure handler for a RegisterActivity request: it dismisses the loading dialog if one exists
 * and shows a generic check-network-or-retry toast for every kind of VolleyError.
 */
package com.drabera.urent;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
    final RegisterActivity activity;

    RegisterErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        Toast.makeText(this.activity, "请检查网络或稍后重试!", Toast.LENGTH_SHORT).show();
    }
}
