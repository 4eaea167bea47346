/*
 * Returns from the order success screen to the main tab activity.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

class OrderSuccessHomeClickListener implements View.OnClickListener {
    final OrderSuccessActivity activity;

    OrderSuccessHomeClickListener(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, MainFragmentTabActivity.class);
        // CLEAR_TOP reuses an existing MainFragmentTabActivity in the task and finishes the
        // activities above it, which also removes this screen when it sits above that activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
