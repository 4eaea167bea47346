/*
 * Starts UnionPay payment for the screen's orderNo through openUnionPay; orderNo is read at click
 * time, not at construction.
 */
package com.drabera.urent;

import android.view.View;

/** 支付确认事件 */
class EnergyPayConfirmListener implements View.OnClickListener {
    final EnergyPayStyleSelectActivity activity;

    EnergyPayConfirmListener(EnergyPayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openUnionPay(this.activity.orderNo);
    }
}
