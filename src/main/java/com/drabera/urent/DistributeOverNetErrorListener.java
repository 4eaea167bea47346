/*
 * Volley error callback for DistributeOver that builds an ApiResult with code 500 and makes no
 * other change to the screen.
 */
package com.drabera.urent;

import com.elvalia.ApiResult;

class DistributeOverNetErrorListener implements com.android.volley.Response.ErrorListener {
    final DistributeOver over;

    DistributeOverNetErrorListener(DistributeOver over) {
        this.over = over;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ApiResult result = new ApiResult(500);
    }
}
