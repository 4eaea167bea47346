/*
 * Parses a page of cars for EnergyOver and reports the outcome through its handler. A 200 code
 * updates totalCount and pageNo from the reply and appends the datas array to carList. It then
 * sends message 0, or message 3 if the array was empty. Any other code shows the datas text and
 * sends 0. Malformed JSON shows a toast and closes the screen.
 */
package com.drabera.urent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tools.AppUtils;

/** 数据接口 */
class EnergyOverResponseListener implements com.android.volley.Response.Listener<String> {
    final EnergyOver over;

    EnergyOverResponseListener(EnergyOver over) {
        this.over = over;
    }

    @Override
    public void onResponse(String result) {
        try {
            // A page-1 refresh (loadType 0) clears carList before parsing, so the old list is gone
            // even if this reply then fails.
            if (over.loadType == 0 && 1 == over.pageNo) {
                over.carList.clear();
            }
            JSONObject jsonObject = new JSONObject(result);
            if ("200".equals(jsonObject.getString("code"))) {
                over.totalCount = jsonObject.getInt("totalNum");
                over.pageNo = jsonObject.getInt("pageNo");
                JSONArray results = new JSONArray(jsonObject.getString("datas"));
                ArrayList<JSONObject> tempList = new ArrayList();
                int j = results.length();
                for (int i = 0; i < j; i++) {
                    tempList.add(results.getJSONObject(i));
                }
                if (tempList.size() > 0) {
                    over.carList.addAll(tempList);
                    over.loading = true;
                    over.handler.sendEmptyMessage(0);
                    return;
                }
                over.handler.sendEmptyMessage(3);
                return;
            }
            AppUtils.showToastMessage(over, jsonObject.getString("datas"));
            over.handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(over, "数据异常，请重新登录!");
            over.finish();
        }
    }
}
