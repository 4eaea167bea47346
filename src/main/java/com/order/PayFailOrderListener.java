/*
 * From the payment failure screen, opens the main tab activity with tabindex 2 inside a bundle
 * stored under the "data" extra, then finishes the failure screen.
 */
package com.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabera.urent.MainFragmentTabActivity;

class PayFailOrderListener implements View.OnClickListener {
    final PayFailActivity activity;

    PayFailOrderListener(PayFailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        Bundle data = new Bundle();
        data.putInt("tabindex", 2);
        intent.putExtra("data", data);
        activity.startActivity(intent);
        activity.finish();
    }
}
