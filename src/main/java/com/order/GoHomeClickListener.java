/*
 * After an order is committed, returns to the main tab screen. CLEAR_TOP removes activities above
 * an existing main screen instance, together with NEW_TASK.
 */
package com.order;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.MainFragmentTabActivity;

class GoHomeClickListener implements View.OnClickListener {
    final OrderHasCommitActivity activity;

    GoHomeClickListener(OrderHasCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
