/*
 * Volley error callback for ForgetActivity1's request: it dismisses the loading dialog when one
 * exists, then shows a short toast asking the user to check the network or retry.
 */
package com.drabera.urent;

import android.widget.Toast;

class ForgetActivity1ErrorListener implements com.android.volley.Response.ErrorListener {
    final ForgetActivity1 activity;

    ForgetActivity1ErrorListener(ForgetActivity1 activity) {
        this.activity = activity;
    }

    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (activity.loadingDialog!= null)
            activity.loadingDialog.dismiss();
        Toast.makeText(this.activity, "请检查网络或稍后重试!", Toast.LENGTH_SHORT)
                .show();
    }
}
