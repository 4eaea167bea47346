/*
 * Queries the system ConnectivityManager through the context given at construction, storing the
 * manager in the field again on every call.
 */
package com.drabera.urent.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tools.AppUtils;

public class NetworkChecker {

	ConnectivityManager connectivityManager = null;
	Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public boolean isNetworkConnected() {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is true only when an active network exists and reports itself available; with
		// no active network it is false.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isAvailable();
		} else {
			return false;
		}
	}

	public boolean canUseMobileData() {
		boolean canUse = true;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo.State state3g = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo.State statewifi = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();

		if (state3g != NetworkInfo.State.CONNECTED && state3g == NetworkInfo.State.CONNECTING) {
		}
		// A Wi-Fi link that is connected, or still connecting, makes the result false and shows a
		// toast. Otherwise mobile data is reported usable, whatever the mobile state is.
		if (statewifi == NetworkInfo.State.CONNECTED || statewifi == NetworkInfo.State.CONNECTING) {
			AppUtils.showToastMessage(context, "我是在wifi下哦!");
			canUse = false;
		}
		return canUse;

	}
}
