/*
 * Turns the address list reply into the select activity's addressList: after a "200" code it reads
 * the "back" or "borrow" array depending on isBack, records the optional time limits, rebuilds the
 * list and sorts it by distance. Other codes toast the "datas" message and leave the list as it
 * was.
 */
package com.car;

import com.android.volley.Response;
import com.drabera.urent.pojo.Address;
import com.tools.AppUtils;
import com.tools.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarSelectDataListener implements Response.Listener<String> {
    final CarAddressSelectActivity activity;

    CarSelectDataListener(CarAddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        Logger.log("CarAddressSelectActivity", "getdata");
        try {
            JSONObject jsonobject = new JSONObject(response);
            if (!"200".equals(jsonobject.getString("code"))) {
                AppUtils.showToastMessage(activity.getApplicationContext(), jsonobject.getString("datas"));
                return;
            }
            JSONArray addresses = jsonobject.getJSONObject("datas").getJSONArray(activity.isBack ? "back" : "borrow");
            // Limits are reset first so a reply without them does not keep values from an earlier
            // load.
            activity.startTimeLimited = false;
            activity.endTimeLimited = false;
            activity.startTimeLimit = "";
            activity.endTimeLimit = "";
            JSONObject datas = jsonobject.getJSONObject("datas");
            // The time limit entries are optional in the response
            try {
                // If the flag parses but its time string does not, the flag stays true with an
                // empty limit.
                activity.startTimeLimited = datas.getBoolean("isStartTimeLimit");
                activity.startTimeLimit = datas.getString("startTimeLimit");
            } catch (Exception exception) {
            }
            try {
                activity.endTimeLimited = datas.getBoolean("isEndTimeLimit");
                activity.endTimeLimit = datas.getString("endTimeLimit");
            } catch (Exception exception) {
            }
            // Clearing happens only after the required array was found, so a malformed reply keeps
            // the old addresses.
            activity.addressList.clear();
            int i = 0;
            while (i < addresses.length()) {
                JSONObject jsonObject = addresses.getJSONObject(i);
                // -1 marks an entry whose charge_fee is missing or not numeric; a bad coordinate
                // also ends with -1, since it throws before charge_fee is read.
                double chargeFee = -1;
                try {
                    if (jsonObject.has("zuobiao")) {
                        String coord = jsonObject.getString("zuobiao");
                        String[] coords = coord.split(",");
                        if (coords.length >= 2) {
                            // Coordinates live in activity fields, so an entry without a usable
                            // "zuobiao" reuses the last ones written; "31.2,121.5" gives latitude
                            // 31.2 and longitude 121.5.
                            activity.latitude = Double.valueOf(coords[0]);
                            activity.longitude = Double.valueOf(coords[1]);
                        }
                    }
                    chargeFee = jsonObject.getDouble("charge_fee");
                } catch (Exception exception1) {
                }
                activity.addressList.add(new Address(jsonObject.getString("areaCode"), jsonObject.getString("areaName"), jsonObject.getString("detail"), chargeFee, activity.latitude, activity.longitude));
                i++;
            }
            activity.sortByDistance();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
