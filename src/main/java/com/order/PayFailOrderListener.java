package com.order;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.OrderFragment;

class PayFailOrderListener implements View.OnClickListener {
    final PayFailActivity activity;

    PayFailOrderListener(PayFailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent(activity, OrderFragment.class);
        activity.startActivity(localIntent);
        activity.finish();
    }
}
