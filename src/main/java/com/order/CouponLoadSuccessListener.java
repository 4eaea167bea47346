/*
 * Parses one page of the coupon list reply, merges it into the activity's couponList and then
 * signals CouponHandler to refresh the view. Code "300" sends the user to login, "200" updates the
 * totals and page number from the reply, and any other code just sends message 0. Malformed JSON
 * shows a toast and closes the screen.
 */
package com.order;

import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.tools.AppUtils;
import com.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponLoadSuccessListener implements com.android.volley.Response.Listener<String> {
    final OrderUseCouponActivity activity;

    CouponLoadSuccessListener(OrderUseCouponActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content)
    {
        Logger.log(BaseActivity.logTag, "load coupons onSuccess content = " + content);
        try {
            // A pull-down refresh of page 1 clears the old entries before parsing, so the list is
            // rebuilt rather than appended to.
            if ((activity.refreshType == 0) && (1 ==  activity.pageIndex)) {
                activity.couponList.clear();
            }
            JSONObject json = new JSONObject(content);
            if ("300".equals(json.getString("code"))) {
                UserSession.goToLogin(activity);
            } else if ("200".equals(json.getString("code"))) {
                activity.totalCount = json.getInt("totalNum");
                // The server's pageNo overwrites the local counter, so the reply decides which
                // page is current.
                activity.pageIndex = json.getInt("pageNo");
                JSONArray datas = new JSONArray(json.getString("datas"));
                List coupons = new ArrayList();
                int count = datas.length();
                for (int i = 0; i < count; i++) {
                    coupons.add(datas.getJSONObject(i));
                }
                if (coupons.size() > 0) {
                    // For refreshType 1 the fetched page replaces the whole list; otherwise it is
                    // appended after the existing entries.
                    if (activity.refreshType ==  1) {
                        activity.couponList.clear();
                        activity.couponList = coupons;
                    } else {
                        activity.couponList.addAll(coupons);
                    }
                    activity.pageLoaded = true;
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(3);
                }
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(activity.getApplicationContext(), "");
            activity.finish();
        }
    }
}
