/*
 * Single Volley success callback for the dispatch screen, with requestType telling which request
 * answered. Type 2 is the periodic poll: the parsed list becomes carList and its size is stored in
 * waitedSeconds. Types 1 and 3 read raw JSON instead. A 200 on cancel stops the countdown and
 * opens DistributeOver with closeOrder. A 200 on finish-wait opens the over or sort screen,
 * depending on whether any offer arrived.
 */
package com.drabera.urent;

import android.content.Intent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.drabera.urent.image.ResponseParser;
import com.tools.AppUtils;

class AutoOrderResponseListener implements Response.Listener<String> {
    final AutoOrderActivity activity;
    final int requestType;
    final JsonCreator.BeanFactory parser;

    AutoOrderResponseListener(AutoOrderActivity activity, int requestType, JsonCreator.BeanFactory parser) {
        this.activity = activity;
        this.requestType = requestType;
        this.parser = parser;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // 1: cancel dispatch, 2: poll offers, 3: finish waiting
        if (requestType == 2) {
            ApiResult apiResult = ResponseParser.parseResponse(activity, response, parser);
            if (apiResult != null && apiResult.isSuccess()) {
                activity.carList = (List) apiResult.getData();
                // Here waitedSeconds holds the offer count, not a time, and the countdown and
                // finish-wait branches treat zero as "no offers". For example, three offers store
                // 3 and enable the over button. A later empty poll stores 0, but nothing here
                // disables the button again.
                activity.waitedSeconds = activity.carList.size();
                if (activity.waitedSeconds > 0) {
                    activity.overButton.setTextColor(activity.getResources().getColor(R.color.btn_color));
                    activity.overButton.setEnabled(true);
                }
                activity.updateCount(activity.waitedSeconds);
            }
        } else if (requestType == 1) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                // optInt gives 0 when code is missing or not numeric, so only an explicit 200
                // counts as success. Other replies show datas if present and are otherwise
                // ignored.
                if (jsonObject.optInt("code", 0) == 200) {
                    // Removing the tick callback before finishing stops the countdown from polling
                    // or navigating after this screen is gone.
                    activity.handler.removeCallbacks(activity.timerTask);
                    Intent intent = new Intent(activity, DistributeOver.class);
                    intent.putExtra("orderFlag", "closeOrder");
                    activity.startActivity(intent);
                    activity.finish();

                } else if (jsonObject.has("datas")) {
                    String msg = jsonObject.optString("datas");
                    AppUtils.showToastMessage(activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastMessage(activity, "数据解析错误!");
            }
        } else if (requestType == 3) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                if (jsonObject.optInt("code", 0) == 200) {
                    // Zero offers opens the over screen with closeOrder; otherwise the sort screen
                    // opens for locationCode.
                    if (activity.waitedSeconds == 0) {
                        activity.goToOver("closeOrder");
                    } else {
                        activity.goToSort(activity.locationCode);
                    }
                } else if (jsonObject.has("datas")) {
                    String msg = jsonObject.optString("datas");
                    AppUtils.showToastMessage(activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
