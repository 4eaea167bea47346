/*
 * Turns any Volley error into an ApiResult built with 500 and hands it to ErrorHandler. Network
 * failures thus take the same handler call as unsuccessful parsed replies.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elvalia.ApiResult;
import com.drabera.urent.image.ErrorHandler;

class StationErrorListener implements Response.ErrorListener	{
	final NewEnegyStationDetailAcivity activity;
	StationErrorListener(NewEnegyStationDetailAcivity acivity)	{
		this.activity=acivity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		ApiResult result = new ApiResult(500);
		ErrorHandler.handleResult(activity, result);
	}
}
