package com.drabera.urent.dialog;

class CouponsErrorListener implements com.android.volley.o.a_2 {
    final MeYouHuiActivity activity;

    CouponsErrorListener(MeYouHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.a.g error) {
        activity.handler.sendEmptyMessage(1);
    }
}
