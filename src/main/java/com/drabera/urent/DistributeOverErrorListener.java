package com.drabera.urent;

class DistributeOverErrorListener implements com.android.volley.Response.ErrorListener {
    final DistributeOver over;

    DistributeOverErrorListener(DistributeOver over) {
        this.over = over;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // On a network failure the refresh indicator is stopped, and a failed next page steps
        // pageNo back so the next pull-up asks for it again.
        if (!this.over.isRefresh && this.over.pageNo > 1) {
            this.over.pageNo--;
        }
        this.over.finishRefresh();
    }
}
