/*
 * Opens MainFragmentTabActivity and then finishes RegisterActivity4, so pressing back from the
 * main tabs does not come back to this screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

class RegisterActivity4HomeListener implements View.OnClickListener {
    final RegisterActivity4 activity;

    RegisterActivity4HomeListener(RegisterActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
