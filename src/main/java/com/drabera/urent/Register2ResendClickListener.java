/*
 * Resend button handler: shows the loading dialog and requests a new check code for the phone
 * number RegisterActivity2 already holds, without validating it again.
 */
package com.drabera.urent;

import android.view.View;

class Register2ResendClickListener implements View.OnClickListener {
    final RegisterActivity2 activity;

    Register2ResendClickListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.loadingDialog.setMessage("获取验证码...");
        this.activity.loadingDialog.show();
        RegisterActivity2.requestCheckCode(this.activity, this.activity.phoneNumber);
    }
}
