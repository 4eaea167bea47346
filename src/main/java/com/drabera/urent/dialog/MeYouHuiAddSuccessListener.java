/*
 * Handles the reply to adding a coupon. The raw reply is logged. Code 200 resets pageNo to 1,
 * reloads the coupons in mode 0 and confirms with a toast; any other code shows a failure toast.
 */
package com.drabera.urent.dialog;

import android.widget.Toast;

import com.android.volley.Response;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加优惠券成功后调用的监听器
 */
class MeYouHuiAddSuccessListener implements Response.Listener<String> {

    final MeYouHuiActivity activity;

    MeYouHuiAddSuccessListener(MeYouHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {

        Logger.log("MeYouHuiActivity", "loadData onSuccess content = " + content);

        // Malformed JSON is only logged, and no toast is shown.
        try {

            JSONObject object = new JSONObject(content);

            if ("200".equals(object.getString("code"))) {
                activity.pageNo = 1;
                activity.loadCoupons(0);
                Toast.makeText(activity, "优惠券添加成功!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "优惠券添加不成功!", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
