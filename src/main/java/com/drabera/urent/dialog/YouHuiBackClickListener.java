/*
 * Back button listener that finishes MeYouHuiActivity when clicked.
 */
package com.drabera.urent.dialog;

import android.view.View;

class YouHuiBackClickListener implements View.OnClickListener {
    final MeYouHuiActivity activity;

    YouHuiBackClickListener(MeYouHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
