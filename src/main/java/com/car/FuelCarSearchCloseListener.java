/*
 * Finishes the fuel car address search activity when the bound view is clicked, closing that
 * screen.
 */
package com.car;

import android.view.View;

class FuelCarSearchCloseListener implements View.OnClickListener {
    final FuelCarAddressSearchActivity activity;

    FuelCarSearchCloseListener(FuelCarAddressSearchActivity fuelCarAddressSearchActivity) {
        activity = fuelCarAddressSearchActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
