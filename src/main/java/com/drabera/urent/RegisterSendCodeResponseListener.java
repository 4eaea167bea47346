/*
 * Handles the send-code reply on RegisterActivity. After the loading dialog is dismissed, the
 * reply's code decides whether to start the resend countdown, show the server message, or show it
 * with a retry suffix.
 */
package com.drabera.urent;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSendCodeResponseListener implements Response.Listener<String> {
    final RegisterActivity activity;

    RegisterSendCodeResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            JSONObject jObj = new JSONObject(response);
            String resultCode = jObj.getString("code");
            // Only "200" starts the countdown. Other codes and parse failures leave it as it was.
            if ("200".equals(resultCode)) {
                this.activity.startCountdown();
                Toast.makeText(this.activity, "发送成功", Toast.LENGTH_SHORT).show();
            } else if ("201".equals(resultCode)) {
                Toast.makeText(this.activity, jObj.getString("datas"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, jObj.getString("datas") + ",请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonSyntaxException e2) {
            e2.printStackTrace();
        }
    }
}
