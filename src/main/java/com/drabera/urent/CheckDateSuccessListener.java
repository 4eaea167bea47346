/*
 * Handles the server's answer to the lease-date check started from HotCarAddrActivity. On code 200
 * it re-checks the time range locally and then starts OrderSubmitActivity, passing the activity's
 * addresses, dates and car in one Bundle. Any other code shows the server's datas text instead.
 * The loading dialog is closed first, so it goes away on every path, including a parse error.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.order.OrderSubmitActivity;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lease dates passed the check: the chosen car, addresses and dates go on to the order screen.
 */
class CheckDateSuccessListener implements Response.Listener<String> {
    final HotCarAddrActivity activity;

    CheckDateSuccessListener(HotCarAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        try {
            JSONObject jsonobject = new JSONObject(response);
            // code is compared as a string; a missing code or datas key throws JSONException and
            // ends in the parse-error toast.
            if ("200".equals(jsonobject.getString("code"))) {
                // As in the fuel-car flow, the seller's hours and the lease length are checked first.
                if (!activity.checkTimeRange(activity.pickupCalendar, activity.returnCalendar))
                    return;
                Bundle data = new Bundle();
                data.putSerializable("addressReturn", activity.returnAddress);
                data.putSerializable("addressBorrow", activity.pickupAddress);
                data.putSerializable("mDateBorrow", activity.pickupCalendar);
                data.putSerializable("mDateReturn", activity.returnCalendar);
                data.putSerializable("constant_data", activity.constantData);
                Intent intent = new Intent(activity, OrderSubmitActivity.class);
                // Everything travels inside one Bundle under the extra key data, so the receiving
                // screen must unwrap that Bundle first.
                intent.putExtra("data", data);
                activity.startActivity(intent);
            } else {
                AppUtils.showToastMessage(activity, jsonobject.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(activity, "数据解析出错！");
        }
    }
}
