/*
 * Close button of the coupon screen; a click finishes the activity, returning to the previous
 * screen.
 */
package com.order;

import android.view.View;

class CouponCloseListener implements View.OnClickListener{

    final OrderUseCouponActivity activity;

    CouponCloseListener(OrderUseCouponActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.finish();
    }
}
