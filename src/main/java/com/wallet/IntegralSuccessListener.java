package com.wallet;

import com.android.volley.o;

class IntegralSuccessListener implements o.b<String> {

		final IntegralMainActivity activity;

		IntegralSuccessListener(IntegralMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void a(String result) {
			// All parsing and UI updates happen in the activity.
			activity.handleCreditResult(result);
		}
	}
