/*
 * Volley error callback for the city list request. It shows a toast: a NetworkError gets the
 * connection-error message and any other failure gets the server-exception message.
 */
package com.drabera.urent.image;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

final class CityErrorListener implements Response.ErrorListener {
	final Context context;

	CityErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if ((error instanceof NetworkError))
			AppUtils.showToast(this.context, R.string.networkconnecterror);
		else
			AppUtils.showToast(this.context, R.string.remoteserverexception);
	}
}
