/*
 * Handles the version check reply. The progress dialog is closed first. Code 200 passes the datas
 * string to showUpdateDialog, and any other code only shows an already-latest toast when the check
 * runs in mode 2.
 */
package com.drabera.urent.dialog;

import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseListener implements com.android.volley.Response.Listener<String> {
    final UpdateManager owner;

    UpdateResponseListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(response);
            int resultCode = object.getInt("code");
            if (resultCode == 200) {
                String d = object.getString("datas");
                owner.showUpdateDialog(d);
            } else if (owner.mode == 2) {
                AppUtils.showToastMessage(
                        owner.context.getApplicationContext(),
                        "已经是最新版本了!");
            }
        } catch (JSONException e) {
            // Replies that cannot be parsed are only printed, with the dialog already closed.
            e.printStackTrace();
        }
    }
}
