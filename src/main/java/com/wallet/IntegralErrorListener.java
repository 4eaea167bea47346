package com.wallet;

import com.android.volley.a.b;
import com.android.volley.a.g;
import com.android.volley.o;
import com.drabera.urent.R;
import com.tools.AppUtils;

class IntegralErrorListener implements o.a_2 {

		final IntegralMainActivity activity;

		IntegralErrorListener(IntegralMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void a(g e) {
			// Errors of type b get the connection message and all others the server message.
			// Either way the refresh indicator is reset afterwards.
			if (e instanceof b) {
				AppUtils.showToast(activity, R.string.networkconnecterror);
			} else {
				AppUtils.showToast(activity, R.string.remoteserverexception);
			}
			activity.finishRefresh();
		}
	}
