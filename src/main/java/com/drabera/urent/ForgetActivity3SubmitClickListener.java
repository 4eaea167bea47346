/*
 * Checks the new password before submission. It refuses an empty value, a length outside 6 to 20,
 * or a mismatch with the confirmation, each with a toast; otherwise it shows a submitting dialog
 * and calls submitNewPassword.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.Toast;

import com.tools.StringUtils;

class ForgetActivity3SubmitClickListener implements View.OnClickListener {

    final ForgetActivity3 activity;

    ForgetActivity3SubmitClickListener(ForgetActivity3 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String npwd = this.activity.newPwdEdit.getText().toString();
        String cpwd = this.activity.confirmPwdEdit.getText().toString();
        if (StringUtils.isEmpty(npwd)) {
            Toast.makeText(this.activity, "密码不能空", Toast.LENGTH_SHORT)
                    .show();
        } else if (npwd.length()>20||npwd.length()<6) {
            Toast.makeText(this.activity, "请输入6至20位密码", Toast.LENGTH_SHORT)
                    .show();
        }else if (!npwd.equals(cpwd)) {
            Toast.makeText(this.activity, "两次输入的密码不一致", Toast.LENGTH_SHORT)
                    .show();
        }else {
            this.activity.loadingDialog
                    .setMessage("提交中...");
            this.activity.loadingDialog.show();
            //提交新密码至服务器
            activity.submitNewPassword(npwd);
        }
    }
}
