/*
 * Maps every Volley failure on OverlayActivity to an ApiResult with code 500 and passes it to
 * ErrorHandler, the same path the response listener uses for failed results. The VolleyError
 * details are dropped.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.image.ErrorHandler;
import com.elvalia.ApiResult;

class OverlayErrorListener implements Response.ErrorListener {
    final OverlayActivity activity;

    OverlayErrorListener(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        ApiResult result = new ApiResult(500);
        ErrorHandler.handleResult(this.activity, result);
    }
}
