/*
 * Parses a page of vouchers from the server and merges it into the voucher activity's list, then
 * signals the activity's handler. Reload modes 1 and 2 replace the list, and mode 0 appends a
 * further page. The server's code picks the path: 300 opens the login screen, 200 carries data,
 * and any other code shows the server's message. Every path ends in one handler message, except
 * malformed JSON, which closes the activity.
 */
package com.drabera.urent.dialog;

import android.content.Intent;

import com.android.volley.Response;
import com.drabera.urent.NoPasswordLoginActivity;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金卷的数列回调
 */

class MeDaiJinListResponseListener implements Response.Listener<String> {

    final MeDaiJinActivity activity;

    MeDaiJinListResponseListener(MeDaiJinActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(String content) {

        List<Map<String, Object>> temps = null;
        try {
            // The reload modes reset paging and clear the list before the reply is checked, so a
            // reload that returns an error still leaves the list empty.
            if (activity.loadMode == 1 || activity.loadMode == 2) {
                activity.pageNo = 1;
                activity.vouchers.clear();
            }

            JSONObject object = new JSONObject(content);
            // Code 300 opens the login screen with flag -1 and request code 1. Message 0 still
            // runs, and with pageLoaded unchanged it can step pageNo back.
            if ("300".equals(object.getString("code"))) {
                AppUtils.showToastMessage(activity
                        .getApplicationContext(), object.getString("datas"));
                Intent intent = new Intent(activity.getApplicationContext(), NoPasswordLoginActivity.class);
                intent.putExtra("flag", -1);
                activity.startActivityForResult(intent, 1);
                activity.handler.sendEmptyMessage(0);
            } else if ("200".equals(object.getString("code"))) {
                // The server's pageNo replaces the local one, so paging follows the page the
                // server says it returned.
                activity.totalCount = object.getInt("totalNum");
                activity.pageNo = object.getInt("pageNo");
                activity.voucherBalance = object.getInt("voucherMoney");
                JSONArray array = object.getJSONArray("datas");

                activity.balanceText.setText("当前余额：" + activity.voucherBalance + "元");

                Map<String, Object> temp;
                temps = new ArrayList<Map<String, Object>>();
                // Each item is copied into a map of three strings. An item missing title, money or
                // time throws, and the whole reply is then handled as malformed.
                for (int i = 0, SIZE = array.length(); i < SIZE; i++) {
                    object = array.getJSONObject(i);
                    temp = new HashMap<String, Object>();
                    temp.put("title", object.getString("title"));
                    temp.put("money", object.getString("money"));
                    temp.put("time", object.getString("time"));
                    temps.add(temp);
                }
                // Example: a pull-up in mode 0 that returns 5 items appends them to the existing
                // list; a pull-down in mode 2 that returns 5 items leaves the list holding exactly
                // those 5.
                if (temps.size() > 0) {
                    if (activity.loadMode == 1 || activity.loadMode == 2) {
                        activity.vouchers.clear();
                        activity.vouchers = temps;
                    } else {
                        activity.vouchers.addAll(temps);
                    }
                    // pageLoaded is set only when items arrive, so message 0 keeps the page.
                    activity.pageLoaded = true;

                    activity.handler.sendEmptyMessage(0);
                } else {
                    // An empty page sends message 3 and leaves pageLoaded unchanged; a reload has
                    // emptied the list.
                    activity.handler.sendEmptyMessage(3);
                }
            } else {
                AppUtils.showToastMessage(activity, object.getString("datas"));
                activity.handler.sendEmptyMessage(0);
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field shows a re-login message and finishes the
            // activity.
            e.printStackTrace();
            AppUtils.showToastMessage(activity, "数据异常，请重新登录!");
            activity.finish();
        }
    }


}
