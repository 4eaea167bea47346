package com.wallet;

import android.content.Context;

import com.android.volley.a.b;
import com.android.volley.a.g;
import com.android.volley.o;
import com.drabera.urent.R;
import com.tools.AppUtils;

class ContextErrorListener implements o.a_2 {

		final UserInfoLoader owner;

		final Context context;

		ContextErrorListener(UserInfoLoader owner, Context context) {
			this.owner = owner;
			this.context = context;
		}

		@Override
		public void a(g e) {
			// Only a toast is shown. The listener is not notified, so screens keep their cached
			// values.
			if (e instanceof b) {
				AppUtils.showToast(this.context, R.string.networkconnecterror);
			} else {
				AppUtils.showToast(this.context, R.string.remoteserverexception);
			}
		}
	}
