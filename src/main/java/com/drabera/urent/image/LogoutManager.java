/*
 * Sends the logout request and the follow-up energy requests. It holds the activity and an
 * optional loading dialog, which its listeners read back through their owner field.
 */
package com.drabera.urent.image;

import android.app.Activity;

import com.android.volley.Request;
import com.elvalia.JsonCreator;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class LogoutManager{
	/**
	 * May be null; every listener checks it before calling dismiss.
	 */
	LoadingDialog loadingDialog;
	Activity activity;

	public LogoutManager(LoadingDialog loadingDialog, Activity activity) {
		this.loadingDialog = loadingDialog;
		this.activity = activity;
	}
	public void logout(){
		String url = "http://www.carhire.example/web/mainweb/logout.ihtml";
		// The dialog is shown before the request, so either listener's dismiss closes it whatever
		// the outcome.
		if(loadingDialog !=null){
			loadingDialog.show();
			loadingDialog.setMessage("正在退出...");
		}
		Map<String, String> params = null;
		AppUtils.request(this, url, params, new LogoutErrorListener(this), new LogoutResponseListener(this),false);
	}
	/**
	 * Called by LogoutResponseListener after a successful logout. api is appended to the base URL,
	 * and factory is passed on to the response parser.
	 */
	final void requestEnergy(String api, JsonCreator.BeanFactory factory) {

		String url = "http://www.carhire.example/newEnergy" + api;
		Map<String, String> params = new HashMap<String, String>();
		params.put("i", String.valueOf(Math.random()));
		AppUtils.request(this, Request.Method.GET, url, params, new EnergyErrorListener(this), new EnergyResponseListener(this, factory), true);

	}
}
