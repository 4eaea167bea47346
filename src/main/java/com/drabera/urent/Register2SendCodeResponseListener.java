/*
 * Handles the reply to a resend-code request on RegisterActivity2. The loading dialog is dismissed
 * and the resend countdown is started before the reply is read.
 */
package com.drabera.urent;

import android.widget.Toast;

import com.android.volley.Response;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class Register2SendCodeResponseListener implements Response.Listener<String> {
    final RegisterActivity2 activity;

    Register2SendCodeResponseListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        // startCountdown runs before parsing, so the countdown starts for failure codes and
        // malformed replies as well.
        this.activity.startCountdown();
        try {
            JSONObject jObj = new JSONObject(response);
            if ("200".equals(jObj.getString("code"))) {
                String mobilePhone = jObj.getJSONObject("datas").getString("mobilePhone");
                // A blank mobilePhone in the reply leaves the phone view's text as it was.
                if (!AppUtils.isBlank(mobilePhone)) {
                    this.activity.phoneView.setText(mobilePhone);
                }
            } else {
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                // Any code other than "200" shows the same fixed send-failure toast. The server's
                // datas text is not shown.
                Toast.makeText(this.activity, "发送失败2", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonSyntaxException e2) {
            e2.printStackTrace();
        }
    }
}
