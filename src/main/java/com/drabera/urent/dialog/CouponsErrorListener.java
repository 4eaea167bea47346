/*
 * Turns any network error from the coupon list request into message 1 on the activity's handler,
 * which ends the refresh and may show a failure toast.
 */
package com.drabera.urent.dialog;

class CouponsErrorListener implements com.android.volley.Response.ErrorListener {
    final MeYouHuiActivity activity;

    CouponsErrorListener(MeYouHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.handler.sendEmptyMessage(1);
    }
}
