/*
 * Each order request gets its own listener holding a bean factory, an empty-hint flag, a refresh
 * flag and its request path. The reply is parsed with that factory, and the next step depends on
 * the parsed type, the path and the result code. A successful list page updates fragment.orders
 * and the adapter, and a successful cancel or delete chains a fresh list request through
 * requestOrders. Failures either restart the login token flow or go to ErrorHandler.
 */
package com.drabera.urent;

import android.widget.Toast;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.elvalia.OrderPage;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;

/**
 * One listener handles list, cancel and delete responses, telling them apart by the data type and
 * the request path.
 */
class NewEnergyOrderResponseListener implements Response.Listener<String> {
	final NewEnergyOrderFragment fragment;
	final JsonCreator.BeanFactory factory;
	final boolean showEmptyHint;
	final boolean refresh;
	final String path;
	NewEnergyOrderResponseListener(NewEnergyOrderFragment fragment, JsonCreator.BeanFactory factory, 
			boolean showEmptyHint, boolean refresh, String path) {
		this.fragment=fragment;this.factory=factory;this.showEmptyHint=showEmptyHint;
		this.refresh=refresh;this.path=path;
	}
	
	@Override
	public void onResponse(String response) {
		ApiResult result = ResponseParser.parseResponseObject(fragment.getActivity(), 
				response, factory);
		if(result != null && result.isSuccess()) {
			Object obj = result.getData();
			
			// An OrderPage means a list load: stop refreshing, optionally toast when it is empty,
			// then replace or append the orders.
			if (obj instanceof OrderPage) {
				fragment.stopRefreshing(); 
				OrderPage orderSet = (OrderPage) obj;
				// The empty toast needs both an attached fragment and showEmptyHint; the orders
				// below are still cleared or extended either way.
				if (orderSet.getCount() == 0 && fragment.isAdded()) {
					if (showEmptyHint) {
						Toast.makeText(fragment.activity,
								R.string.empty_orderlist_data, Toast.LENGTH_SHORT).show();
					}
				}
				// refresh clears the existing orders so the page replaces them instead of being
				// appended.
				if(refresh) {
					fragment.orders.clear();}
				fragment.orders.addAll(orderSet.getItems());
				fragment.adapter.notifyDataSetChanged();
				return;
			}
			
			// A successful cancel or delete reloads the list for the current page at 20 items,
			// refreshing.
			if (path.equals("/front/order/cancel.do?")) {
				// The path must match exactly, including the trailing question mark, and the page
				// comes from fragment.page. Other successful replies that are not an OrderPage do
				// nothing.
				fragment.requestOrders(fragment.buildParams(fragment.page, 20, true), "/front/order/list.do?",
						OrderPage.CREATOR, true, true);
			}else if (path.equals("/front/order/delete.do?")) {
				fragment.requestOrders(fragment.buildParams(fragment.page, 20, true), "/front/order/list.do?",
						OrderPage.CREATOR, true, true);
			}
		}else {
			// Code 508 clears the orders, stops refreshing and requests a new token instead of
			// showing an error.
			if (result.getCode() == 508) {
				fragment.orders.clear();
				fragment.stopRefreshing();
				fragment.adapter.notifyDataSetChanged();
				LoginHelper.requestToken(fragment.getActivity());	
			} else {fragment.stopRefreshing();
				ErrorHandler.handleResult(fragment.getActivity(), result);
			}
		}
	}
}
