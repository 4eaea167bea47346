/*
 * Handles one page of orders for the fragment: the raw response is parsed through the given bean
 * factory, the fragment's order list is optionally cleared and then extended, and the adapter is
 * told to redraw. finishRefresh is called on the success and failure paths alike, so the refresh
 * ends whether or not the request worked.
 */
package com.car;

import android.widget.Toast;

import java.util.List;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.drabera.urent.image.ResponseParser;

class AutoOrderSortLoadListener implements Response.Listener<String> {
    final AutoOrderSortFragment fragment;
    final JsonCreator.BeanFactory factory;
    final boolean clearExisting;

    AutoOrderSortLoadListener(AutoOrderSortFragment fragment, JsonCreator.BeanFactory factory, boolean clearExisting) {
        this.fragment = fragment;
        this.factory = factory;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onResponse(String response) {
        // A null or unsuccessful result goes straight to finishRefresh with the existing orders
        // untouched.
        ApiResult result = ResponseParser.parseResponse(fragment.activity, response, factory);
        if ((result != null) && (result.isSuccess())) {
            List list = (List) result.getData();
            // Clearing runs before the empty check, so with clearExisting set an empty page leaves
            // the list empty; getData must hold a List for the cast above.
            if (clearExisting)
                fragment.orders.clear();
            // An empty page shows a "no more data" toast and ends the refresh as well.
            if (list.isEmpty()) {
                Toast.makeText(fragment.activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                fragment.adapter.notifyDataSetChanged();
                fragment.finishRefresh();
            } else {
                fragment.orders.addAll(list);
                fragment.adapter.notifyDataSetChanged();
                fragment.finishRefresh();
            }
        } else {
            fragment.finishRefresh();
        }
    }
}
