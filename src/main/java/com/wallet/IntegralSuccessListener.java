/*
 * Hands the raw body of a successful goods-list request to
 * IntegralMainActivity.handleCreditResult.
 */
package com.wallet;

import com.android.volley.Response;

class IntegralSuccessListener implements Response.Listener<String> {

		final IntegralMainActivity activity;

		IntegralSuccessListener(IntegralMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(String result) {
			activity.handleCreditResult(result);
		}
	}
