/*
 * Enter-button handler on the guide screen: it opens MainFragmentTabActivity, finishes the guide
 * and stores false under the is_first preference key.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

import com.tools.PrefsUtil;

class GuideEnterClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 进入主页面
        Intent intent = new Intent(activity,
                MainFragmentTabActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // 更改sp
        PrefsUtil.putBoolean(activity, "is_first", false);
    }
}
