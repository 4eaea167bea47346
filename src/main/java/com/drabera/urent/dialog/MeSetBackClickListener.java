/*
 * Finishes the settings activity when its back button is tapped.
 */
package com.drabera.urent.dialog;

import android.view.View;

/**
 * 设置界面返回的监听器
 */
class MeSetBackClickListener implements View.OnClickListener {
    final MeSetActivity activity;

    MeSetBackClickListener(MeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
