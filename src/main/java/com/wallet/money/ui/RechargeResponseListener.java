/*
 * Passes a successful recharge-options reply body to RechargeActivity.handleOrderResponse, which
 * parses it and closes the loading dialog.
 */
package com.wallet.money.ui;

import com.android.volley.Response;

class RechargeResponseListener implements Response.Listener<String> {
    final RechargeActivity activity;

    RechargeResponseListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.handleOrderResponse(response);
    }
}
