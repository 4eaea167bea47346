/*
 * Handles the server reply before booking from the fuel car search: a "200" code with a take and
 * return pair accepted by checkTimeRange stores both addresses and both calendars in the
 * activity's arguments bundle and opens the next screen. A chosen car, held in carJson, leads to
 * order submission with a CarModel; without one the car type search opens. Other codes toast
 * "datas", and bad JSON toasts a parse error.
 */
package com.car;

import android.content.Intent;

import com.android.volley.Response;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.pojo.CarModel;
import com.order.OrderSubmitActivity;
import com.tools.AppUtils;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class FuelCarSubmitResponseListener implements Response.Listener<String> {
    final FuelCarAddressSearchActivity activity;

    FuelCarSubmitResponseListener(FuelCarAddressSearchActivity fuelCarAddressSearchActivity) {
        activity = fuelCarAddressSearchActivity;
    }

    @Override
    public void onResponse(String response) {
        Logger.log(BaseActivity.logTag, (new StringBuilder()).append("load hotSell onSuccess content = ").append(response).toString());
        try {
            // Closing the loading dialog first means it disappears even when parsing fails below.
            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            JSONObject jsonobject = new JSONObject(response);
            if ("200".equals(jsonobject.getString("code"))) {
                // A rejected range ends the handling here with no screen opened.
                if (activity.checkTimeRange(activity.takeCalendar, activity.returnCalendar)) {
                    Intent intent;
                    // arguments belongs to the activity and is filled in place, so these keys
                    // remain for any later launch.
                    activity.arguments.putSerializable("addressReturn", activity.returnAddress);
                    activity.arguments.putSerializable("addressBorrow", activity.takeAddress);
                    activity.arguments.putSerializable("mDateBorrow", activity.takeCalendar);
                    activity.arguments.putSerializable("mDateReturn", activity.returnCalendar);
                    if (activity.carJson != null) {
                        activity.arguments.putSerializable("mCarModel", new CarModel(activity.carJson));
                        intent = new Intent(activity, OrderSubmitActivity.class);
                    } else {
                        intent = new Intent(activity, CarTypeSearchActivity.class);
                    }
                    intent.putExtra("data", activity.arguments);
                    activity.startActivity(intent);
                }
            } else {
                AppUtils.showToastMessage(activity, jsonobject.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(activity, "数据解析出错！");
        }
    }
}
