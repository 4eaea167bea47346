/*
 * Finishes the EnergyOrderRenewActivity it holds when its view is clicked, closing the renewal
 * screen.
 */
package com.drabera.urent;

import android.view.View;

class EnergyRenewCloseListener implements View.OnClickListener {
    final EnergyOrderRenewActivity activity;

    EnergyRenewCloseListener(EnergyOrderRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
