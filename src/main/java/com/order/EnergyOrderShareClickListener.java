/*
 * Click handler that holds the order detail activity and sends every click to its share action;
 * the clicked view is not read.
 */
package com.order;

import android.view.View;

class EnergyOrderShareClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;

    EnergyOrderShareClickListener(EnergyOrderDetail2Activity activity) {
        this.activity = activity;
    }

    /**
     * Hands the click straight to the activity's showShare.
     */
    @Override
    public void onClick(View view) {
        this.activity.showShare();
    }
}
