/*
 * Finishes the car address search activity when the bound view is clicked.
 */
package com.car;

import android.view.View;

class CarSearchCloseListener implements View.OnClickListener {
    final CarAddressSearchActivity activity;

    CarSearchCloseListener(CarAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
