/*
 * Finishes the voucher activity when its back button is tapped.
 */
package com.drabera.urent.dialog;

import android.view.View;

/**
 * 代金卷中回退按钮的监听器
 */
class MeDaiJinBackClickListener implements View.OnClickListener {

    final MeDaiJinActivity activity;

    MeDaiJinBackClickListener(MeDaiJinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
