/*
 * Back button listener that finishes MeYaoQingActivity when clicked.
 */
package com.drabera.urent.dialog;

import android.view.View;

class YaoQingBackClickListener implements View.OnClickListener {
    final MeYaoQingActivity activity;

    YaoQingBackClickListener(MeYaoQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
