/*
 * Handles a click by asking the order-sort activity to show its exit dialog; the clicked view
 * itself is not read.
 */
package com.car;

import android.view.View;

class AutoOrderSortClickListener implements View.OnClickListener {
    final AutoOrderSortFragmentActivity activity;

    AutoOrderSortClickListener(AutoOrderSortFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
