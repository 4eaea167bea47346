/*
 * Send-button handler: it shows the loading dialog with a fetching-code message, starts the resend
 * countdown and requests a new check code for the stored phone number.
 */
package com.drabera.urent;

import android.view.View;

class ForgetActivity2ResendClickListener implements View.OnClickListener {
    final ForgetActivity2 activity;

    ForgetActivity2ResendClickListener(ForgetActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.loadingDialog
                .setMessage("获取校验码...");
        this.activity.loadingDialog.show();
        this.activity.startCountdown();
        this.activity.sendCheckCode(this.activity.telnum);
    }
}
