/*
 * Handles a failed requestEnergy call. It closes the loading dialog if one was given, then shows a
 * network error or a server error toast.
 */
package com.drabera.urent.image;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

class EnergyErrorListener implements Response.ErrorListener{
	final  LogoutManager owner;

	EnergyErrorListener(LogoutManager owner) {
		this.owner= owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(owner.loadingDialog !=null)
			owner.loadingDialog.dismiss();
		// NetworkError covers failures at the connection level; every other Volley error is
		// reported as a server error.
		if (error instanceof com.android.volley.NetworkError)  {
			AppUtils.showToast(owner.activity, R.string.networkconnecterror);
		}else{
			AppUtils.showToast(owner.activity, R.string.remoteserverexception);
		}
	}

}
