package com.drabera.urent;

class DistributeOverErrorListener implements com.android.volley.Response.ErrorListener {
    final DistributeOver over;

    DistributeOverErrorListener(DistributeOver over) {
        this.over = over;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // On a network failure only the refresh indicator is stopped.
        this.over.finishRefresh();
    }
}
