/*
 * Validates the phone number typed on the first registration screen and, if it passes, shows the
 * loading dialog and requests a check code.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.Toast;

import com.tools.AppUtils;

class Register1NextClickListener implements View.OnClickListener {
    final RegisterActivity1 activity;

    Register1NextClickListener(RegisterActivity1 activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String mobilePhone = this.activity.phoneEdit.getText().toString();
        // Blank input and a number that AppUtils.isMobile rejects each get their own toast, and no
        // request is sent.
        if (AppUtils.isBlank(mobilePhone)) {
            Toast.makeText(this.activity, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isMobile(mobilePhone)) {
            Toast.makeText(this.activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // This path expects loadingDialog to be non-null. The response and error listeners are
            // the ones that dismiss it.
            this.activity.loadingDialog.setMessage("获取验证码...");
            this.activity.loadingDialog.show();
            RegisterActivity1.requestCheckCode(this.activity, mobilePhone);
        }
    }
}
