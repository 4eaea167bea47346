/*
 * Runs a two-step login. requestToken fetches a token, and on a 200 reply TokenResponseListener
 * passes that token to loginWithToken, which sends it to a second login endpoint.
 */
package com.drabera.urent.image;

import android.app.Activity;

import com.android.volley.Request;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {
	public static void requestToken(Activity activity) {

		String url = "http://www.carhire.example//web/login/getToken.ihtml?";
		Map<String, String> params = new HashMap<String, String>();
		// A fresh random number under "i" makes each call's parameters differ.
		params.put("i", String.valueOf(Math.random()));
		AppUtils.request(activity, Request.Method.GET, url, params, new TokenErrorListener(), new TokenResponseListener(activity),
				true);
	}

	public static void loginWithToken(Activity activity,String token) {

		String url = "http://www.carhire.example/newEnergy" +
				"/front/main/ssoLogin.do?";
		Map<String, String> params = new HashMap<String, String>();
		// The token is put in as given; HashMap also accepts a null value.
		params.put("token", token);
		
		params.put("i", String.valueOf(Math.random()));
		AppUtils.request(activity, Request.Method.GET, url, params, new ServerErrorListener(), new JsonResponseListener(),
				true);
	}
}
