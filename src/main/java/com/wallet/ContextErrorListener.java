/*
 * Turns a failed Volley request started by UserInfoLoader into a toast on the stored context. A
 * NetworkError shows the connection message, and every other error shows the server message;
 * nothing is retried.
 */
package com.wallet;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.drabera.urent.R;
import com.tools.AppUtils;

class ContextErrorListener implements Response.ErrorListener {

		final UserInfoLoader owner;

		final Context context;

		ContextErrorListener(UserInfoLoader owner, Context context) {
			this.owner = owner;
			this.context = context;
		}

		@Override
		public void onErrorResponse(VolleyError e) {
			if (e instanceof NetworkError) {
				AppUtils.showToast(this.context, R.string.networkconnecterror);
			} else {
				AppUtils.showToast(this.context, R.string.remoteserverexception);
			}
		}
	}
