/*
 * Finishes the car address select activity when the bound view is clicked, without calling
 * setResult.
 */
package com.car;

import android.view.View;

class CarSelectCloseListener implements View.OnClickListener {
    final CarAddressSelectActivity activity;

    CarSelectCloseListener(CarAddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
