package com.order;

class PayDismissErrorListener implements com.android.volley.o.a_2 {

    final PayStyleSelectActivity activity;

    PayDismissErrorListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.a.g volleyError) {
        if (activity.loadingDialog!=null){
            activity.loadingDialog.dismiss();
        }
    }
}
