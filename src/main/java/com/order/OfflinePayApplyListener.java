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
        if (activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        Logger.log("PayStyleSelectActivity", "loadData onSuccess content = " + content);
        try
        {
            JSONObject localJSONObject = new JSONObject(content);
            Intent localIntent = new Intent(activity, OfflinePayApplyActivity.class);
            if ("200".equals(localJSONObject.getString("code"))) {
                localIntent.putExtra("isApplySuccess",true);
            } else {
                localIntent.putExtra("isApplySuccess",false);
            }
            activity.startActivity(localIntent);
            activity.finish();
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}
