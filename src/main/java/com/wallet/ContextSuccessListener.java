/*
 * Forwards a successful response body, with the path that produced it, to
 * UserInfoLoader.handleResponse. A JSONException from parsing is printed and otherwise dropped.
 */
package com.wallet;

import com.android.volley.Response;

import org.json.JSONException;

class ContextSuccessListener implements Response.Listener<String> {

		final UserInfoLoader owner;
		final String url;

		ContextSuccessListener(UserInfoLoader owner, String url) {
			this.owner = owner;
			this.url = url;
		}

		@Override
		public void onResponse(String body) {
			try {
				this.owner.handleResponse(body, this.url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
