package com.wallet;

import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.drabera.urent.R;
import com.tools.AppUtils;

class IntegralErrorListener implements Response.ErrorListener {

		final IntegralMainActivity activity;

		IntegralErrorListener(IntegralMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError e) {
			// Errors of type NetworkError get the connection message and all others the server message.
			// Either way the refresh indicator is reset afterwards.
			if (e instanceof NetworkError) {
				AppUtils.showToast(activity, R.string.networkconnecterror);
			} else {
				AppUtils.showToast(activity, R.string.remoteserverexception);
			}
			activity.finishRefresh();
		}
	}
