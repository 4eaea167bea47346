/*
 * Volley error callback for an order request made from OrderFragment; it only reports a generic
 * connection failure as a toast and changes no state.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class CancelOrderErrorListener implements Response.ErrorListener {
    /**
     * Kept so the current activity is looked up when the error arrives, rather than captured at
     * construction.
     */
    final OrderFragment fragment;

    CancelOrderErrorListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        // Every network error gets the same message. Nothing is shown once the fragment is
        // detached, since getActivity() is then null.
        if (this.fragment.getActivity() == null) {
            return;
        }
        AppUtils.showToastMessage(this.fragment.getActivity().getApplicationContext(), "数据异常,请检查是否连接!");
    }
}
