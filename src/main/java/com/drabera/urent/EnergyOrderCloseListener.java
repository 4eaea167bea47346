/*
 * Finishes the EnergyOrderDetailActivity it was created with when clicked, removing the order
 * detail screen.
 */
package com.drabera.urent;

import android.view.View;

/** 关闭事件 */
class EnergyOrderCloseListener implements View.OnClickListener {
    final EnergyOrderDetailActivity activity;

    EnergyOrderCloseListener(EnergyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
