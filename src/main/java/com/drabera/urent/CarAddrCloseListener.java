/*
 * Closes the CarAddrSelectActivity it was built with when the attached view is clicked.
 */
package com.drabera.urent;

import android.view.View;

/** 车辆地址选择关闭事件 */
class CarAddrCloseListener implements View.OnClickListener {
    final CarAddrSelectActivity activity;

    CarAddrCloseListener(CarAddrSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
