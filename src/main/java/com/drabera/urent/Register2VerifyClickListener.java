/*
 * Reads the check code typed on RegisterActivity2 and submits it, with the stored phone number,
 * for verification.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.Toast;

import com.tools.AppUtils;

class Register2VerifyClickListener implements View.OnClickListener {
    final RegisterActivity2 activity;

    Register2VerifyClickListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String code = this.activity.codeEdit.getText().toString();
        // A blank code shows a toast and returns before the loading dialog appears. No length or
        // format check is made here.
        if (AppUtils.isBlank(code)) {
            Toast.makeText(this.activity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.loadingDialog.setMessage("验证验证码...");
        this.activity.loadingDialog.show();
        // verifyCode receives the activity's stored phoneNumber, not a value read from any field
        // on this click.
        this.activity.verifyCode(this.activity.phoneNumber, code);
    }
}
