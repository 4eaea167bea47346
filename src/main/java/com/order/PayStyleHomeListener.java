/*
 * Returns from the pay-method screen to the main tab activity. CLEAR_TOP removes any activities
 * stacked above an existing main instance, and the selection screen then finishes.
 */
package com.order;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.MainFragmentTabActivity;

class PayStyleHomeListener implements View.OnClickListener {
    final PayStyleSelectActivity activity;

    PayStyleHomeListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(this.activity, MainFragmentTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
