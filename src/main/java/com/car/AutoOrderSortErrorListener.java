package com.car;

/**
 * A failed request only ends the fragment's refresh state.
 */
class AutoOrderSortErrorListener implements com.android.volley.Response.ErrorListener {
	final AutoOrderSortFragment fragment;
	AutoOrderSortErrorListener(AutoOrderSortFragment f) {
		fragment = f;
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		fragment.finishRefresh();
	}
}
