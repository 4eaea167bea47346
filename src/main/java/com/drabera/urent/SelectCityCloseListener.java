/*
 * Typed to plain Activity so any screen can reuse it; a click calls finish on whichever activity
 * was passed in.
 */
package com.drabera.urent;

import android.app.Activity;
import android.view.View;

/** 城市选择页（SelectCityActivity、ShowCitiesActivity）的返回键：关闭页面 */
class SelectCityCloseListener implements View.OnClickListener {
    final Activity activity;

    SelectCityCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
