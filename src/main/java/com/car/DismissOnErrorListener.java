package com.car;

import com.android.volley.a.g;

/**
 * When the request fails, this only hides the loading dialog, so the list stays empty.
 */
class DismissOnErrorListener implements com.android.volley.o.a_2 {
	final CarTypeResultController owner;

	DismissOnErrorListener(CarTypeResultController owner) {
		this.owner = owner;
	}

	@Override
	public void a(g error) {
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
	}

}
