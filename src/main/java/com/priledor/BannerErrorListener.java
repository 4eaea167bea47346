/*
 * Turns a failed banner request into message 1 on the pager's handler, so failure handling runs on
 * the handler's thread.
 */
package com.priledor;

import com.android.volley.Response;

class BannerErrorListener implements Response.ErrorListener {
	final BannerViewPager pager;

	BannerErrorListener(BannerViewPager pager) {
		this.pager = pager;
	}

	public void onErrorResponse(com.android.volley.VolleyError error) {
		pager.handler.sendEmptyMessage(1);
	}
}
