/*
 * Forwards an order-list reply, with its refresh and showLoading flags, to
 * OrderFragment.handleOrderListResponse. A JSONException thrown there becomes a parse-error toast
 * on the fragment's activity.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.tools.AppUtils;

import org.json.JSONException;

class OrderListResponseListener implements Response.Listener<String> {
    final OrderFragment fragment;
    final boolean refresh;
    final boolean showLoading;

    OrderListResponseListener(OrderFragment fragment, boolean refresh, boolean showLoading) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.showLoading = showLoading;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        try {
            OrderFragment.handleOrderListResponse(this.fragment, response, this.refresh, this.showLoading);
        } catch (JSONException e) {
            // Only JSONException is caught; other runtime exceptions from the handler propagate to
            // the caller.
            e.printStackTrace();
            AppUtils.showToastMessage(this.fragment.getActivity(), "数据解析异常!");
        }
    }
}
