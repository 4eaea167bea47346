/*
 * Finishes the password change activity when its back button is tapped.
 */
package com.drabera.urent.dialog;

import android.view.View;

/**
 * 密码修改界面的返回按钮监听方法
 */
class MeEditPasswordBackClickListener implements View.OnClickListener {

    final MeEditPasswordActivity activity;

    MeEditPasswordBackClickListener(MeEditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
