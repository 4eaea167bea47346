/*
 * Opens the web payment activity for the current order and finishes the selection screen. It
 * passes a relative submit URL carrying the order number, plus the seckillOrder flag.
 */
package com.order;

import android.content.Intent;
import android.view.View;

class AlipayNavigateListener implements View.OnClickListener {
    final PayStyleSelectActivity activity;

    AlipayNavigateListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        // PayCountdownHandler sets -1 when time runs out; in that case an expiry message is shown
        // instead of navigating.
        if (activity.payTimes == -1L) {
            this.activity.showConfirmDialog("订单支付已过期,不可再支付");
            return;
        }

        Intent navIntent = new Intent(activity, AlipayWebAcitivity.class);
        navIntent.putExtra("Url", "/pay/alipayweb/submitPay.ihtml?orderNo=" + activity.orderNo);
        navIntent.putExtra("seckillOrder", activity.seckillOrder);
        activity.startActivity(navIntent);
        activity.finish();
    }
}
