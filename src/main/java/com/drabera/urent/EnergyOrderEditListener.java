/*
 * Opens MeEditActivity from the order detail screen on click without adding any extras, so the
 * edit screen receives no order data through the Intent.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.dialog.MeEditActivity;

/** 编辑事件监听 */
class EnergyOrderEditListener implements View.OnClickListener {
    final EnergyOrderDetailActivity activity;

    EnergyOrderEditListener(EnergyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, MeEditActivity.class));
    }
}
