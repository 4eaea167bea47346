/*
 * Error callback for the hot-car list request. NetworkError and every other Volley error get
 * different toast strings, and the fragment's refresh indicators are stopped in both cases, so a
 * failed pull never stays spinning.
 */
package com.drabera.urent;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

/**
 * The hot-car list request failed: a toast, and the pull indicators stop.
 */
class HotErrorListener implements Response.ErrorListener {
	final HotFragment fragment;

	HotErrorListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof NetworkError) {
			AppUtils.showToast(fragment.activity, R.string.networkconnecterror);
		} else {
			AppUtils.showToast(fragment.activity, R.string.remoteserverexception);
		}
		fragment.finishRefresh(false);
	}
}
