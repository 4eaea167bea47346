/*
 * Finishes the brand filter activity when the bound view is clicked, closing that screen.
 */
package com.car;

import android.view.View;

class CarBrandFilterCloseListener implements View.OnClickListener {
    final CarBrandFilterActivity activity;

    CarBrandFilterCloseListener(CarBrandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
