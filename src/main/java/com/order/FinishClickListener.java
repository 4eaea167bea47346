/*
 * Back button of the first renewal step; a click finishes that activity.
 */
package com.order;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final OrderRenewStep1Activity activity;

    FinishClickListener(OrderRenewStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
