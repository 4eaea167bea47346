/*
 * Verify-button handler: it reads the typed code and, when it is empty, warns and clears the
 * field. Otherwise it shows a checking dialog and asks ForgetActivity2 to verify the code against
 * the stored number.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.Toast;

import com.tools.StringUtils;

class ForgetActivity2VerifyClickListener implements View.OnClickListener {

    final ForgetActivity2 activity;

    ForgetActivity2VerifyClickListener(ForgetActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String code = this.activity.codeEdit.getText().toString();
        if (StringUtils.isEmpty(code)) {
            Toast.makeText(this.activity, "请输入验证码",
                    Toast.LENGTH_SHORT).show();
            this.activity.codeEdit.setText("");
        } else {
            this.activity.loadingDialog
                    .setMessage("校验验证码...");
            this.activity.loadingDialog.show();
            this.activity.verifyCode(this.activity.telnum,code);
        }
    }
}
