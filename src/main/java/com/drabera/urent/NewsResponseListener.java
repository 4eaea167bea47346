/*
 * Passes a successful NewsFragment reply straight to fragment.handleResponse. The append and
 * showLoading flags it passes along were fixed when this listener was built.
 */
package com.drabera.urent;

import com.android.volley.Response;

class NewsResponseListener implements Response.Listener<String> {
	final NewsFragment fragment;
	final boolean append;
	final boolean showLoading;
	NewsResponseListener(NewsFragment fragment, boolean append, boolean showLoading)	{
		this.fragment=fragment;this.append=append;this.showLoading=showLoading;
	}
	
	@Override
	public void onResponse(String response) {
		fragment.handleResponse(response, append, showLoading);
	}
}
