package com.car;

/**
 * A failed request ends the fragment's refresh state; a failed next page steps pageIndex back, so
 * the next pull-up asks for it again.
 */
class AutoOrderSortErrorListener implements com.android.volley.Response.ErrorListener {
	final AutoOrderSortFragment fragment;
	final boolean refresh;
	AutoOrderSortErrorListener(AutoOrderSortFragment f, boolean refresh) {
		fragment = f;
		this.refresh = refresh;
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (!refresh && fragment.pageIndex > 1) {
			fragment.pageIndex--;
		}
		fragment.finishRefresh();
	}
}
