/*
 * Stops the countdown and opens AutoOrderSubmitActivity. The selected car, both addresses, the car
 * info and both calendars are passed as extras under fixed string keys, and then this screen
 * finishes.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

class AutoOrderSubmitClickListener implements View.OnClickListener {
    final AutoOrderActivity activity;

    AutoOrderSubmitClickListener(AutoOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Removing the tick first prevents further polls and the end-of-countdown navigation from
        // running after this screen has handed off.
        activity.handler.removeCallbacks(activity.timerTask);
        Intent intent = new Intent(activity, AutoOrderSubmitActivity.class);
        intent.putExtra("businessbo", activity.selectedCar);
        intent.putExtra("constant_get_addr", activity.pickupAddress);
        intent.putExtra("constant_return_addr", activity.returnAddress);
        intent.putExtra("constant_data", activity.carInfo);
        intent.putExtra("constant_get_time", activity.pickupCalendar);
        intent.putExtra("constant_return_time", activity.returnCalendar);
        activity.startActivity(intent);
        activity.finish();
    }
}
