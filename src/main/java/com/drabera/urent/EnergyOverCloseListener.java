/*
 * Finishes the EnergyOver screen it holds when its view is clicked.
 */
package com.drabera.urent;

import android.view.View;

class EnergyOverCloseListener implements View.OnClickListener {
    final EnergyOver over;

    EnergyOverCloseListener(EnergyOver over) {
        this.over = over;
    }

    @Override
    public void onClick(View v) {
        this.over.finish();
    }
}
