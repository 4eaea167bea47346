/*
 * Finishes the EnergyGuiActivity it holds when clicked, closing that screen and returning to the
 * previous one.
 */
package com.drabera.urent;

import android.view.View;

/** 关闭事件 */
class EnergyGuiCloseListener implements View.OnClickListener {
    final EnergyGuiActivity activity;

    EnergyGuiCloseListener(EnergyGuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
