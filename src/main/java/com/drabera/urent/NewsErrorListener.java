/*
 * Handles a failed NewsFragment load. When loadMore is false, it steps pageNo back, then shows a
 * network or server toast if the fragment is attached. It always stops the refresh indicator.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class NewsErrorListener implements Response.ErrorListener {
	final NewsFragment fragment;
	final boolean loadMore;
	NewsErrorListener(NewsFragment fragment, boolean loadMore)	{
		this.fragment=fragment;this.loadMore=loadMore;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Steps back only from pages above 1, e.g. page 3 becomes 2 and page 1 stays 1.
		if (loadMore == false && fragment.pageNo > 1) {
			fragment.pageNo--;
		}
		if(fragment.isAdded()) { 
			if (error instanceof NetworkError) {
				AppUtils.showToast(fragment.getActivity(), R.string.networkconnecterror);
			} else {
				AppUtils.showToast(fragment.getActivity(),
						R.string.remoteserverexception);
			}
		}
		
		fragment.stopRefreshing();
	}
}
