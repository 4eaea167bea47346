/*
 * Done button on the payment success screen; it finishes the activity exactly as the close control
 * does.
 */
package com.order;

import android.view.View;

class PaySuccessDoneListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessDoneListener(PaySuccessActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
