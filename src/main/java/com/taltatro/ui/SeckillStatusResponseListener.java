/*
 * Passes each successful status reply body to the activity's handleResponse, which decides between
 * waiting, success and failure.
 */
package com.taltatro.ui;

import com.android.volley.Response;

class SeckillStatusResponseListener implements Response.Listener<String> {
    final CarSeckillStatusResultActivity activity;

    SeckillStatusResponseListener(CarSeckillStatusResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.handleResponse(response);
    }
}
