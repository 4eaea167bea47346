/*
 * Stops polling when a status query fails. The screen keeps its current view and state, and no
 * retry is scheduled.
 */
package com.taltatro.ui;

import com.android.volley.Response;

class SeckillStatusErrorListener implements Response.ErrorListener {
    final CarSeckillStatusResultActivity activity;

    SeckillStatusErrorListener(CarSeckillStatusResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.handler.removeCallbacks(activity.pollTask);
    }
}
