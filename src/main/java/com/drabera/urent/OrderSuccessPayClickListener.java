/*
 * Opens the payment method screen for the order shown on the success screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

class OrderSuccessPayClickListener implements View.OnClickListener {
    final OrderSuccessActivity activity;

    OrderSuccessPayClickListener(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, EnergyPayStyleSelectActivity.class);
        // orderNo is read at click time, not when the listener is built, so later changes to the
        // activity field are picked up. constant_type is always 1 here.
        intent.putExtra("orderNo", this.activity.orderNo);
        intent.putExtra("constant_type", 1);
        this.activity.startActivity(intent);
    }
}
