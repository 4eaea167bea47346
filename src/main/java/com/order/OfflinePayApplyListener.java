/*
 * Receives the offline-payment application reply and hides the loading dialog if one exists. It
 * opens the offline result screen, with isApplySuccess true only for code "200", and finishes the
 * selection screen.
 */
package com.order;

import android.content.Intent;

import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OfflinePayApplyListener implements com.android.volley.Response.Listener<String> {

    final  PayStyleSelectActivity activity;

    OfflinePayApplyListener(PayStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {
        // The dialog is dismissed only when it exists, so the reply is still handled if none was
        // created.
        if (activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        Logger.log("PayStyleSelectActivity", "loadData onSuccess content = " + content);
        try
        {
            JSONObject json = new JSONObject(content);
            Intent intent = new Intent(activity, OfflinePayApplyActivity.class);
            if ("200".equals(json.getString("code"))) {
                intent.putExtra("isApplySuccess",true);
            } else {
                intent.putExtra("isApplySuccess",false);
            }
            activity.startActivity(intent);
            activity.finish();
        }
        catch (JSONException e)
        {
            // On unparsable JSON no screen change happens and the user stays on the selection
            // screen.
            e.printStackTrace();
        }
    }
}
