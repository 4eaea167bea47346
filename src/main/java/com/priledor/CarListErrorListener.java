/*
 * Ends a failed car-list request. It closes the presenter's loading dialog, then, if a context is
 * set, shows the network-error string for a Volley NetworkError and the server-error string for
 * any other failure.
 */
package com.priledor;

import com.android.volley.Response;
import com.drabera.urent.R;

class CarListErrorListener implements Response.ErrorListener {
	final CarListPresenter owner;

	CarListErrorListener(CarListPresenter presenter) {
		owner = presenter;
	}

	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		if (owner.context != null) {
			// Subclasses of NetworkError, such as NoConnectionError, also take the network-error
			// branch.
			if ((error instanceof com.android.volley.NetworkError)) {
				com.tools.AppUtils.showToast(owner.context,
						R.string.networkconnecterror);
			} else {
				com.tools.AppUtils.showToast(owner.context,
						R.string.remoteserverexception);
			}
		}
	}
}
