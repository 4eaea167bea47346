/*
 * Validates the phone number typed on ForgetActivity1 before asking for a verification code. An
 * empty or malformed number shows a toast; a valid one shows the loading dialog and passes the
 * number to sendCheckCode.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.Toast;

import com.tools.StringUtils;

/** 发送验证码*/
class ForgetSendCodeListener implements View.OnClickListener {
    final ForgetActivity1 activity;

    ForgetSendCodeListener(ForgetActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = this.activity.phoneEdit.getText().toString();
        // Emptiness is checked before format so the two cases get different messages.
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(this.activity, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isPhone(phone)) {
            Toast.makeText(this.activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.loadingDialog.setMessage("获取验证码...");
            this.activity.loadingDialog.show();
            this.activity.sendCheckCode(phone);
        }
    }
}
