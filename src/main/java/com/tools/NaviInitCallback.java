/*
 * Records navigation SDK init progress in MyApplication.appState: 2 on start, 3 on success, 4 on
 * failure. Auth results are ignored.
 */
package com.tools;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drabera.urent.MyApplication;

final class NaviInitCallback implements BaiduNaviManager.NaviInitListener {
	@Override
	public void onAuthResult(int status, String msg) {
	}

	@Override
	public void initSuccess() {
		MyApplication.appState = 3;
	}

	@Override
	public void initStart() {
		MyApplication.appState = 2;
	}

	@Override
	public void initFailed() {
		MyApplication.appState = 4;
	}
}
