/*
 * Error handler for an order-list request in OrderFragment: it steps the page counter back for
 * paged loads, reports the failure type and then ends the refresh state.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class OrderListErrorListener implements Response.ErrorListener {
    final OrderFragment fragment;
    final boolean reload;

    OrderListErrorListener(OrderFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        // For a load-more request, pageNo steps back one page but never goes below 1: a value of 3
        // becomes 2, and 1 stays 1.
        if (!this.reload && this.fragment.pageNo > 1) {
            OrderFragment orderFragment = this.fragment;
            orderFragment.pageNo--;
        }
        // getActivity returns null once the fragment is detached, so the toast is skipped in that
        // case while finishRefresh still runs.
        if (this.fragment.isAdded()) {
            if (error instanceof com.android.volley.NetworkError) {
                AppUtils.showToast(this.fragment.getActivity(), R.string.networkconnecterror);
            } else {
                AppUtils.showToast(this.fragment.getActivity(), R.string.remoteserverexception);
            }
        }
        this.fragment.finishRefresh();
    }
}
