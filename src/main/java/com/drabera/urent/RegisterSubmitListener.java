/*
 * Validates the registration form and calls submitRegistration only when every check passes.
 * Checks run in order and stop at the first failure with a toast. The password must be present and
 * 6 to 20 characters long, and the name must be present. The ID card is optional, but if given it
 * must match the 18-character pattern and show an adult. Finally, the two passwords must be equal.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.Toast;

import com.tools.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity3 activity;

    RegisterSubmitListener(RegisterActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordEdit.getText().toString();
        String passwordConfirm = activity.confirmEdit.getText().toString();
        String name = activity.nameEdit.getText().toString();
        String idCard = activity.cardEdit.getText().toString();

        if (AppUtils.isBlank(password)) {
            Toast.makeText(activity, "密码不能空", Toast.LENGTH_SHORT).show();
        } else if (password.length() > 20 || password.length() < 6) {
            Toast.makeText(activity, "请输入6至20位密码", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isBlank(name)) {
            Toast.makeText(activity, "姓名不能空", Toast.LENGTH_SHORT).show();
        } else {
            // 18-digit resident ID card number
            Pattern isIdCard = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
            Matcher isCard = isIdCard.matcher(idCard);
            // A blank ID card is sent as an empty string rather than rejected.
            if (AppUtils.isBlank(idCard)) {
                idCard = "";
            } else if (!isCard.matches()) {
                Toast.makeText(activity, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
                return;
            } else if (!AppUtils.isAdult(idCard)) {
                Toast.makeText(activity, "您未满18岁", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!password.equals(passwordConfirm)) {
                Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                activity.loadingDialog.setMessage("注册...");
                activity.loadingDialog.show();
                // The dialog is made cancelable, so the user can dismiss it while the registration
                // request is still pending.
                activity.loadingDialog.setCancelable(true);

                activity.submitRegistration(password, name, idCard);
            }
        }
    }
}
