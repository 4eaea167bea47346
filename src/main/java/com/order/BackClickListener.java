/*
 * Back button on the order submit screen; a click just finishes the activity and returns to the
 * previous screen.
 */
package com.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;


    BackClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
