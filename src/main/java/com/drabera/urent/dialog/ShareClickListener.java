/*
 * Button listener that opens MeYaoQingActivity's share panel through showShare when clicked.
 */
package com.drabera.urent.dialog;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MeYaoQingActivity activity;

    ShareClickListener(MeYaoQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare();
    }
}
