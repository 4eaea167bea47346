/*
 * Error callback shared by the new-energy order requests. NetworkError and every other error get
 * different toast strings; the toast needs the fragment's activity, hence the isAdded check.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

/**
 * Shows a network or server toast only while the fragment is attached. The refresh indicator is
 * always stopped.
 */
class NewEnergyOrderErrorListener implements Response.ErrorListener {
	final NewEnergyOrderFragment fragment;
	NewEnergyOrderErrorListener(NewEnergyOrderFragment fragment)	{
		this.fragment=fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(fragment.isAdded()) {
			if (error instanceof NetworkError) {
				AppUtils.showToast(fragment.getActivity(), R.string.networkconnecterror);
			} else {
				AppUtils.showToast(fragment.getActivity(),
						R.string.remoteserverexception);
			}
		}
		// Outside the isAdded check, so the indicator stops even after the fragment is detached.
		fragment.stopRefreshing();
	}
}
