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
            if ((activity.refreshType == 0) && (1 ==  activity.pageIndex)) {
                activity.couponList.clear();
            }
            JSONObject localJSONObject = new JSONObject(content);
            if ("300".equals(localJSONObject.getString("code"))) {
                UserSession.goToLogin(activity);
            } else if ("200".equals(localJSONObject.getString("code"))) {
                activity.totalCount = localJSONObject.getInt("totalNum");
                activity.pageIndex = localJSONObject.getInt("pageNo");
                JSONArray localJSONArray = new JSONArray(localJSONObject.getString("datas"));
                List localArrayList = new ArrayList();
                int j = localJSONArray.length();
                for (int i = 0; i < j; i++) {
                    localArrayList.add(localJSONArray.getJSONObject(i));
                }
                if (localArrayList.size() > 0) {
                    if (activity.refreshType ==  1) {
                        activity.couponList.clear();
                        activity.couponList = localArrayList;
                    } else {
                        activity.couponList.addAll(localArrayList);
                    }
                    activity.pageLoaded = true;
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(3);
                }
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            AppUtils.showToastMessage(activity.getApplicationContext(), "");
            activity.finish();
        }
    }
}
