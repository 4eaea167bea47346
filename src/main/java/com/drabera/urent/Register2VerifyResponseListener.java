/*
 * Handles the check-code verification reply on RegisterActivity2. On code "200" it stops the
 * resend countdown and opens RegisterActivity3 with the phone number, the code and the server
 * token. Any other code shows a wrong-code toast.
 */
package com.drabera.urent;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class Register2VerifyResponseListener implements Response.Listener<String> {
    final RegisterActivity2 activity;
    final String checkCode;
    final String mobilePhone;

    Register2VerifyResponseListener(RegisterActivity2 activity, String mobilePhone, String checkCode) {
        this.activity = activity;
        this.mobilePhone = mobilePhone;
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
                Intent intent2 = new Intent(this.activity, RegisterActivity3.class);
                intent2.putExtra("flag", this.activity.flag);
                intent2.putExtra("mobilePhone", this.mobilePhone);
                intent2.putExtra("checkCode", this.checkCode);
                // If datas has no token, the exception is caught below, so neither the next screen
                // nor the wrong-code toast appears.
                intent2.putExtra("token", jObj.getJSONObject("datas").getString("token"));
                this.activity.startActivity(intent2);
                this.activity.finish();
                // The return keeps the wrong-code toast from showing after a successful hand-off.
                return;
            }
            Toast.makeText(this.activity, "验证码不正确", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
