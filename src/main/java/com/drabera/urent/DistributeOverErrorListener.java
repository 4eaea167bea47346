package com.drabera.urent;

class DistributeOverErrorListener implements com.android.volley.o.a_2 {
    final DistributeOver over;

    DistributeOverErrorListener(DistributeOver over) {
        this.over = over;
    }

    @Override
    public void a(com.android.volley.a.g error) {
        // On a network failure only the refresh indicator is stopped.
        this.over.finishRefresh();
    }
}
