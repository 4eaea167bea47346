/*
 * Finishes the help activity when its back button is tapped.
 */
package com.drabera.urent.dialog;

import android.view.View;

/**
 * 点击返回按钮的监听方法
 */
class HelpBackClickListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpBackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
