/*
 * Volley error callback that, unlike ForgetActivity2ErrorListener, also calls resetCountdown on
 * ForgetActivity2, then dismisses any loading dialog and shows a toast asking the user to check
 * the network or retry.
 */
package com.drabera.urent;

import android.widget.Toast;

class ForgetActivity2ErrorResetListener implements com.android.volley.Response.ErrorListener {
    final ForgetActivity2 activity;

    ForgetActivity2ErrorResetListener(ForgetActivity2 activity) {
        this.activity = activity;
    }

    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.resetCountdown();
        if(activity.loadingDialog!= null)
            activity.loadingDialog.dismiss();
        Toast.makeText(this.activity, "请检查网络或稍后重试!", Toast.LENGTH_SHORT)
                .show();
    }
}
