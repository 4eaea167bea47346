/*
 * Forwards each click to EnergyOrderDetailActivity.showShare; this listener adds no logic of its
 * own.
 */
package com.drabera.urent;

import android.view.View;

/** 分享事件监听 */
class EnergyOrderShareListener implements View.OnClickListener {
    final EnergyOrderDetailActivity activity;

    EnergyOrderShareListener(EnergyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShare();
    }
}
