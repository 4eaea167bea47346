/*
 * Handles the reply to a password change. The progress dialog is closed first. Code 200 confirms
 * success and clears the input fields, and any other code shows the server's datas message.
 */
package com.drabera.urent.dialog;

import android.widget.Toast;

import com.android.volley.Response;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码修改接受了服务器回应的数据
 */
class MeEditPasswordResponseListener implements Response.Listener<String> {


    final MeEditPasswordActivity activity;


    MeEditPasswordResponseListener(MeEditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();

        JSONObject object = null;

        try {
            // Malformed JSON or a missing field is only logged, so the inputs stay as typed and no
            // message is shown.
            object = new JSONObject(content);
            String status = object.getString("code");
            if ("200".equals(status)) {
                Toast.makeText(activity, "密码修改成功!", Toast.LENGTH_SHORT).show();
                activity.clearInputs();
            } else {
                AppUtils.showToastMessage(activity, object.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
