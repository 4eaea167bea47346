/*
 * Handles the reply to the new-password submission: it dismisses the dialog and logs the body,
 * then on code "200" opens ForgetActivity4 and finishes this screen.
 */
package com.drabera.urent;

import android.content.Intent;

import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetActivity3ResponseListener implements com.android.volley.Response.Listener<String> {

    final ForgetActivity3 activity;

    ForgetActivity3ResponseListener(ForgetActivity3 activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        Logger.log("ForgetActivity3", "loadData onSuccess content = "
                + response);
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(response);
            // Any other code leaves the user on the form with no message, and parse errors are
            // only printed.
            if ("200".equals(jsonobject.getString("code"))) {
                // 密码修改成功
                Intent intent = new Intent(activity, ForgetActivity4.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
