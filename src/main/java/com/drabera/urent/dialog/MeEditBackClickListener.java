/*
 * Finishes the profile edit activity when its back button is tapped.
 */
package com.drabera.urent.dialog;

import android.view.View;

/**
 * 返回按钮的监听器
 */
class MeEditBackClickListener implements View.OnClickListener {

    final MeEditActivity activity;

    MeEditBackClickListener(MeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
