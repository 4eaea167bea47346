/*
 * Close control on the payment success screen; a click finishes that activity, the same as the
 * done button.
 */
package com.order;

import android.view.View;

class PaySuccessCloseListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessCloseListener(PaySuccessActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
