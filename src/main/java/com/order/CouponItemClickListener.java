/*
 * Handles a tap in the coupon list by turning the tapped item into a Coupon. It rejects a coupon
 * whose scale is zero or whose weighted value is above maxVoucher. Otherwise it returns the coupon
 * as the activity result and finishes; tapping the coupon already selected returns an empty value,
 * which clears the choice.
 */
package com.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drabera.urent.pojo.Coupon;
import com.tools.AppUtils;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final OrderUseCouponActivity activity;

    CouponItemClickListener(OrderUseCouponActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        Intent intent;

        // The adapter item's toString is parsed as coupon JSON. A null result falls through to the
        // data error toast at the end.
        String item = parent.getAdapter().getItem(position).toString();
        Coupon coupon = Coupon.fromJSON(item);

        if (coupon != null) {
            // A scale of zero shows the minimum rental fee, formatted to one decimal, and keeps
            // the list open.
            if (coupon.getScale() == 0) {
                AppUtils.showToastMessage(activity,
                        String.format("租车费须满%.1f元起才可使用该优惠券", coupon.getStartFee()));
                return;
            } else {
                double couponPrice = coupon.getCouponsMoney();

                // The weighted value is money times scale percent. For example, 50 at scale 80
                // gives 40, which passes only when maxVoucher is at least 40.
                if (couponPrice * coupon.getScale() / 100.0 > activity.maxVoucher) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "优惠券金额不能大于允许上限" + activity.maxVoucher + "元，请重试",
                            Toast.LENGTH_SHORT).show();

                } else {
                    intent = new Intent();

                    // Matching coupon numbers mean the user tapped the current choice, so an empty
                    // string is sent back to clear it.
                    if(activity.selectedCoupon!=null && activity.selectedCoupon.getCouponsNo().equals(coupon.getCouponsNo())){
                        bundle.putSerializable("coupon", "");
                    }else{
                        bundle.putSerializable("coupon", coupon);
                    }

                    intent.putExtra("data", bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        } else {
            AppUtils.showToastMessage(activity.getApplicationContext(),
                    "优惠券数据错误，请重试");
        }

    }
}
