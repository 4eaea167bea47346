/*
 * Close button of the payment failure screen; finishing it returns to whatever activity lies
 * beneath.
 */
package com.order;

import android.view.View;

class PayFailCloseListener implements View.OnClickListener {
    final PayFailActivity activity;

    PayFailCloseListener(PayFailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
