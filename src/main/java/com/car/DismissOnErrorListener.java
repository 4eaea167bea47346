/*
 * Volley error callback for the car search. It hides the shared loading dialog and leaves the
 * result list as it was.
 */
package com.car;

import com.android.volley.VolleyError;

class DismissOnErrorListener implements com.android.volley.Response.ErrorListener {
	final CarTypeResultController owner;

	DismissOnErrorListener(CarTypeResultController owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
	}

}
