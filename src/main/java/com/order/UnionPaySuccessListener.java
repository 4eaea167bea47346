/*
 * Handles the reply that prepares a UnionPay payment. After hiding any loading dialog, code "200"
 * hands the "datas" string to UPPayAssistEx.startPayByJAR, which launches the UnionPay
 * PayActivity.
 */
package com.order;

import com.tools.Logger;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

class UnionPaySuccessListener implements com.android.volley.Response.Listener<String> {
    final PayStyleSelectActivity activity;

    UnionPaySuccessListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        Logger.log("PayStyleSelectActivity", "loadData onSuccess content = " + content);
        try
        {
            JSONObject json = new JSONObject(content);
            // Any other code, like malformed JSON, ends with nothing shown to the user beyond the
            // log line.
            if ("200".equals(json.getString("code")))
            {
                com.unionpay.UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, json.getString("datas"), "");
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }
}
