/*
 * Parses the coupon list reply, updates MeYouHuiActivity's list and paging fields, then signals
 * its handler. Code 300 sends the user to a login screen, and any other non-200 code shows the
 * server's message. Code 200 stores totalNum and pageNo, filters the coupons, and either merges
 * them into the list (message 0) or reports that there is nothing more (message 3). Malformed JSON
 * closes the screen.
 */
package com.drabera.urent.dialog;

import android.content.Intent;

import com.drabera.urent.NoPasswordLoginActivity;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponsResponseListener implements com.android.volley.Response.Listener<String> {
    final MeYouHuiActivity activity;

    CouponsResponseListener(MeYouHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // For a page-1 reload the list is emptied before parsing, so a failed or empty reply
            // leaves it empty.
            if (activity.loadMode == 0) {
                if (1 == activity.pageNo) {
                    activity.coupons.clear();
                }
            }
            JSONObject object = new JSONObject(response);
            String resultCode = object.getString("code");
            if ("300".equals(resultCode)) {
                AppUtils.showToastMessage(activity.getApplicationContext(), object.getString("datas"));
                Intent intent = new Intent(activity.getApplicationContext(), NoPasswordLoginActivity.class);
                intent.putExtra("flag", -1);
                // Request code 1 returns to MeYouHuiActivity.onActivityResult, which reloads page
                // 1 on an OK result and finishes on cancel.
                activity.startActivityForResult(intent, 1);
                activity.handler.sendEmptyMessage(0);
            } else if (!"200".equals(resultCode)) {
                AppUtils.showToastMessage(activity, object.getString("datas"));
                activity.handler.sendEmptyMessage(0);
            } else {
                activity.totalNum = object.getInt("totalNum");
                // The server's page number replaces the local one, so the next-page math starts
                // from the page actually returned.
                activity.pageNo = object.getInt("pageNo");
                if (activity.pageNo == 1) {
                    int allCanUseMoney = object.getInt("allCanUseMoney");
                    activity.allCanUseMoneyText.setText(allCanUseMoney + "￥");
                }
                JSONArray jsonArray = object.getJSONArray("datas");
                List<JSONObject> usefulCoupons = new ArrayList<JSONObject>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject couponsOne = jsonArray.getJSONObject(i);
                    String endTime = couponsOne.getString("endTime");
                    int used = couponsOne.getInt("used");
                    // skip coupons that are expired and unused
                    if (!(activity.isExpired(endTime) && used == 0)) {
                        usefulCoupons.add(couponsOne);
                    }
                }
                if (usefulCoupons.size() > 0) {
                    if (activity.loadMode == 0) {
                        if (1 == activity.pageNo) {
                            activity.coupons.clear();
                            // The list object is replaced; the adapter reads the activity's
                            // coupons field on every call, so it sees the new list.
                            activity.coupons = usefulCoupons;
                        } else {
                            activity.coupons.addAll(usefulCoupons);
                        }
                    } else {
                        activity.coupons.addAll(usefulCoupons);
                    }
                    activity.loadSucceeded = true;
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(3);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(activity, "数据异常，请重新登录!");
            activity.finish();
        }
    }
}
