/*
 * Asks for confirmation before cancelling an order. Code 2 matches the cancel case in
 * ActionDispatchClickListener.
 */
package com.order;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showConfirmDialog(2, "您确定要取消该订单吗？");
    }
}
