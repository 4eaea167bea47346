/*
 * Handles the server reply to the car address search: on a "200" code and an accepted rent period
 * it packs both addresses and both calendars into the activity's data bundle and opens the next
 * screen. With a car already chosen, that screen is order submission with a CarModel built from
 * carJsonObject; otherwise it is the car type search. Other codes toast the "datas" message, and
 * unparsable JSON toasts a parse error.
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

class CarSearchResponseListener implements Response.Listener<String> {
    final CarAddressSearchActivity activity;

    CarSearchResponseListener(CarAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.log(BaseActivity.logTag, (new StringBuilder()).append("load hotSell onSuccess content = ").append(response).toString());
        try {
            // The loading dialog is closed before parsing, so it goes away even when the reply is
            // malformed.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            JSONObject object = new JSONObject(response);
            if ("200".equals(object.getString("code"))) {
                // When checkRentPeriod rejects the times, nothing else happens here.
                if (activity.checkRentPeriod(activity.pickupCalendar, activity.returnCalendar)) {
                    // dataBundle belongs to the activity and is filled in place, so keys written
                    // here stay in it for later launches.
                    activity.dataBundle.putSerializable("addressReturn", activity.returnAddress);
                    activity.dataBundle.putSerializable("addressBorrow", activity.pickupAddress);
                    activity.dataBundle.putSerializable("mDateBorrow", activity.pickupCalendar);
                    activity.dataBundle.putSerializable("mDateReturn", activity.returnCalendar);
                    Intent intent;
                    if (activity.carJsonObject != null) {
                        activity.dataBundle.putSerializable("mCarModel", new CarModel(activity.carJsonObject));
                        intent = new Intent(activity, OrderSubmitActivity.class);
                    } else {
                        intent = new Intent(activity, CarTypeSearchActivity.class);
                    }
                    intent.putExtra("data", activity.dataBundle);
                    activity.startActivity(intent);
                }
            } else {
                AppUtils.showToastMessage(activity, object.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(activity, "数据解析出错！");
        }
    }
}
