/*
 * Handles the feedback submission reply for FeedBackView. Code 200 empties and unfocuses the text
 * box and shows a success dialog, any other code shows a failure toast, and a JSON error is only
 * printed.
 */
package com.drabera.urent.dialog;

import android.widget.Toast;

import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackResponseListener implements com.android.volley.Response.Listener<String> {
    final FeedBackView view;

    FeedBackResponseListener(FeedBackView view) {
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        // Logged before parsing, so replies that fail to parse are still recorded.
        Logger.log("FeedBackView", "loadData onSuccess content = " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                view.contentEdit.setText("");
                view.contentEdit.clearFocus();
                view.showSuccessDialog();
            } else {
                Toast.makeText(view, "意见提交不成功!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
