/*
 * Click listener for EnergyOver whose onClick has an empty body, so a click changes nothing.
 */
package com.drabera.urent;

import android.view.View;

/** 空的点击监听 */
class EmptyClickListener implements View.OnClickListener {
    final EnergyOver over;

    EmptyClickListener(EnergyOver over) {
        this.over = over;
    }

    @Override
    public void onClick(View v) {
    }
}
