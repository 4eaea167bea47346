/*
 * Handles the check-code reply for RegisterActivity1. The loading dialog is dismissed first. Code
 * "200" then moves on to RegisterActivity2 with the server's phone number, "301" sends the user to
 * LoginActivity, and any other code shows the server message.
 */
package com.drabera.urent;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class Register1ResponseListener implements Response.Listener<String> {
    final RegisterActivity1 activity;

    Register1ResponseListener(RegisterActivity1 activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            JSONObject jObj = new JSONObject(response);
            // org.json's getString turns a numeric code into text, so both 200 and "200" in the
            // reply match.
            String resultCode = jObj.getString("code");
            if ("200".equals(resultCode)) {
                Intent intent = new Intent(this.activity, RegisterActivity2.class);
                intent.putExtra("flag", this.activity.flag);
                // The phone number passed on comes from datas.mobilePhone in the reply, not from
                // the edit field. If datas is not an object, the JSONException path runs and no
                // screen opens.
                intent.putExtra("telnum", jObj.getJSONObject("datas").getString("mobilePhone"));
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if ("301".equals(resultCode)) {
                Intent intentLogin = new Intent(this.activity, LoginActivity.class);
                intentLogin.putExtra("flag", 100);
                this.activity.startActivity(intentLogin);
                // Finishing after each startActivity removes this screen from the back stack.
                this.activity.finish();
            } else {
                Toast.makeText(this.activity, jObj.getString("datas") + ",请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Parse failures are only logged. The dialog is already gone, so the user sees no
            // message.
            e.printStackTrace();
        } catch (com.google.gson.JsonSyntaxException e2) {
            e2.printStackTrace();
        }
    }
}
