package com.car;

/**
 * A failed request only ends the fragment's refresh state.
 */
class AutoOrderSortErrorListener implements com.android.volley.o.a_2 {
	final AutoOrderSortFragment fragment;
	AutoOrderSortErrorListener(AutoOrderSortFragment f) {
		fragment = f;
	}
	@Override
	public void a(com.android.volley.a.g error) {
		fragment.finishRefresh();
	}
}
