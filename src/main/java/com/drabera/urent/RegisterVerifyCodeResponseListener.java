/*
 * Handles the check-code verification reply on RegisterActivity. On code "200" it stops the
 * countdown, shows a success toast and opens RegisterActivity3 with the constructor's password and
 * code, the activity's mobilePhone and the server token. Any other code shows a wrong-code toast.
 */
package com.drabera.urent;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class RegisterVerifyCodeResponseListener implements Response.Listener<String> {
    final RegisterActivity activity;
    final String checkCode;
    final String password;

    RegisterVerifyCodeResponseListener(RegisterActivity activity, String password, String checkCode) {
        this.activity = activity;
        this.password = password;
        this.checkCode = checkCode;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            JSONObject jObj = new JSONObject(response);
            if ("200".equals(jObj.getString("code"))) {
                this.activity.stopCountdown();
                Toast.makeText(this.activity, "验证码正确", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(this.activity, RegisterActivity3.class);
                intent2.putExtra("flag", this.activity.flag);
                intent2.putExtra("password", this.password);
                // The phone number is read from the activity when the reply arrives, unlike
                // password and checkCode, which were fixed when the listener was built.
                intent2.putExtra("mobilePhone", this.activity.mobilePhone);
                intent2.putExtra("checkCode", this.checkCode);
                // A missing datas object or token throws here, and the catch below only logs it,
                // so the user stays on this screen with no message.
                intent2.putExtra("token", jObj.getJSONObject("datas").getString("token"));
                this.activity.startActivity(intent2);
                this.activity.finish();
                // The return keeps the wrong-code toast from following a successful hand-off.
                return;
            }
            Toast.makeText(this.activity, "验证码不正确", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
