/*
 * Close button of the OrderUseVoucherActivity screen; a click only finishes that activity.
 */
package com.order;

import android.view.View;

class VoucherCloseListener implements View.OnClickListener {
    final OrderUseVoucherActivity activity;

    VoucherCloseListener(OrderUseVoucherActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
