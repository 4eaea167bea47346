/*
 * Handles a successful requestEnergy reply. It closes the loading dialog, parses the body with the
 * caller's factory and passes any failure to ErrorHandler.
 */
package com.drabera.urent.image;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;

class EnergyResponseListener implements Response.Listener<String> {

	final LogoutManager owner;
	final JsonCreator.BeanFactory factory;

	EnergyResponseListener(LogoutManager owner, JsonCreator.BeanFactory factory) {
		this.owner = owner;
		this.factory = factory;
	}

	@Override
	public void onResponse(String response) {
		if (owner.loadingDialog != null)
			owner.loadingDialog.dismiss();
		ApiResult result = ResponseParser.parseResponseObject(owner.activity,
				response, factory);
		// A null result also goes to ErrorHandler. A successful result is not used any further.
		if (result == null || !result.isSuccess()) {
			ErrorHandler.handleResult(owner.activity,result);
		}
	}
}
