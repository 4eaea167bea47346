/*
 * Click handler that closes the owning ActivityListActivity by finishing it, whatever view was
 * clicked.
 */
package com.drabera.urent;

import android.view.View;

class ActivityListCloseListener implements View.OnClickListener {
    final ActivityListActivity activity;

    ActivityListCloseListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
