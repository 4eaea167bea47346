/*
 * Handles the server reply after a coupon number is submitted. On code "200" it reloads the coupon
 * list from page one, clears the input field and confirms with a toast. Any other code shows a
 * failure toast.
 */
package com.order;

import android.widget.Toast;

import com.drabera.urent.BaseActivity;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CouponAddSuccessListener implements com.android.volley.Response.Listener<String> {
    final OrderUseCouponActivity activity;

    CouponAddSuccessListener(OrderUseCouponActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content)
    {
        Logger.log(BaseActivity.logTag, "loadData onSuccess content = " + content);
        try {
            String code = new JSONObject(content).getString("code");
            if ("200".equals(code))
            {
                // Resetting pageIndex before loadCoupons(0) restarts the list at page one, the
                // same way CouponRefreshListener's pull-down path does.
                activity.pageIndex = 1;
                activity.loadCoupons(0);
                activity.couponNoInput.setText("");
                Toast.makeText(activity, "优惠券添加成功!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "优惠券添加不成功!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            // Malformed JSON is only printed, so the user sees neither toast.
            ex.printStackTrace();
        }
    }
}
