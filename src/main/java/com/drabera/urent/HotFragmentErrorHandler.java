/*
 * Error callback for the car type request. It only logs the Volley error under the HotFragment
 * tag, with no toast, so selectedCarType and the bound header stay as before.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.Logger;

/**
 * The new-energy car type request failed: the header keeps what it shows.
 */
class HotFragmentErrorHandler implements Response.ErrorListener {
	final HotFragment fragment;

	HotFragmentErrorHandler(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.log("HotFragment", "car type: " + error);
	}
}
