/*
 * On any Volley error for the MeInformationActivity load, logs the error's localized message under
 * the NewsFragment tag. It then posts message 1 to the activity's handler.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.Logger;

class MeInfoErrorListener implements Response.ErrorListener	{
	final MeInformationActivity mainActivity;
	MeInfoErrorListener(MeInformationActivity mainActivity)	{
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		String strMsg = error.getLocalizedMessage(); 
		Logger.log("NewsFragment", "loadData onFailure strMsg = " + strMsg);
		mainActivity.handler.sendEmptyMessage(1);
	}
	
}
