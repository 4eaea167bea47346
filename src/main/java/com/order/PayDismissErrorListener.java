/*
 * Network error callback that only hides the loading dialog when one exists. Unlike
 * PayErrorListener, it shows no error toast.
 */
package com.order;

class PayDismissErrorListener implements com.android.volley.Response.ErrorListener {

    final PayStyleSelectActivity activity;

    PayDismissErrorListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        if (activity.loadingDialog!=null){
            activity.loadingDialog.dismiss();
        }
    }
}
