/*
 * Finishes EnergyPayStyleSelectActivity on click, leaving the payment choice screen without
 * starting a payment.
 */
package com.drabera.urent;

import android.view.View;

/** 关闭事件 */
class EnergyPayCloseListener implements View.OnClickListener {
    final EnergyPayStyleSelectActivity activity;

    EnergyPayCloseListener(EnergyPayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
