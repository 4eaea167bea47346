/*
 * Pay button handler. Once the countdown has set payTimes to -1, it refuses with an expiry
 * message; otherwise it starts requestOrderPay for the current order.
 */
package com.order;

import android.view.View;

class PayConfirmListener implements View.OnClickListener{

    final PayStyleSelectActivity activity;

    PayConfirmListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.payTimes == -1L) {
            this.activity.showConfirmDialog("订单支付已过期,不可再支付");
            return;
        }
        this.activity.requestOrderPay(activity.orderNo);
    }
}
