/*
 * Returns the currently active network's info from ConnectivityManager. The result is null when no
 * network is active.
 */
package com.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static NetworkInfo getNetworkInfo(Context context){
		// 获取系统网络配置信息
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取系统网络信息
		return connectivityManager.getActiveNetworkInfo();
	}
}
