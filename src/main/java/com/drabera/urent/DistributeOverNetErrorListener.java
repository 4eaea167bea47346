package com.drabera.urent;

import com.elvalia.ApiResult;

class DistributeOverNetErrorListener implements com.android.volley.o.a_2 {
    final DistributeOver over;

    DistributeOverNetErrorListener(DistributeOver over) {
        this.over = over;
    }

    /**
     * Network failures are neither shown nor passed to ErrorHandler here.
     */
    @Override
    public void a(com.android.volley.a.g error) {
        ApiResult result = new ApiResult(500);
    }
}
