/*
 * When the timer fires, it chooses the next screen from the is_first preference, which counts as
 * true when absent. The result is GuideActivity or MainFragmentTabActivity, and the welcome
 * activity finishes either way. Nothing here sets is_first to false.
 */
package com.drabera.urent;

import android.content.Intent;

import com.tools.PrefsUtil;

import java.util.TimerTask;

class WelcomeTimerTask extends TimerTask {
    final WelcomeActivity activity;

    WelcomeTimerTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // First launch shows the guide, later launches go straight to the main tabs
        if (PrefsUtil.getBoolean(activity, "is_first", true)) {
            activity.startActivity(new Intent(activity, GuideActivity.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, MainFragmentTabActivity.class));
            activity.finish();
        }
    }
}
