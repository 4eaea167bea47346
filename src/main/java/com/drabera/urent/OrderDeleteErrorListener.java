/*
 * Shows a connection-check toast through the application context whenever an order-delete request
 * fails. getActivity() must be non-null when it runs.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class OrderDeleteErrorListener implements Response.ErrorListener {
	final OrderFragment fragment;
	OrderDeleteErrorListener(OrderFragment fragment)	{this.fragment=fragment;}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToastMessage(
				fragment.getActivity().getApplicationContext(), "数据异常,请检查是否连接!");
	}
}
