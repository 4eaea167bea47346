/*
 * Runs on the IntentService worker thread; a null intent or any other constant_type value does
 * nothing.
 */
package com.service;

import android.app.IntentService;
import android.content.Intent;

import com.drabera.urent.image.CityManager;

/**
 * 启动时的初始化（MyApplication 以 constant_type=1478 启动）：预先取新能源城市列表，供各页面按城市名查城市编码。
 */
public class InitService extends IntentService {

	public InitService() {
		super("InitService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && intent.getIntExtra("constant_type", 0) == 1478) {
			CityManager.loadCities(getApplicationContext());
		}
	}
}
