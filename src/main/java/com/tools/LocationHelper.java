/*
 * Runs Baidu location requests through one LocationClient shared by the process. The first
 * getInstance call builds the client with GPS on and bd09ll coordinates, and registers a
 * LocationListener. locate starts the client and the static stopLocation stops it. Every fix
 * passes through onReceiveLocation, which saves it and announces the city unless paused is set.
 */
package com.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.drabera.urent.MyApplication;
import com.event.CityChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * 定位：百度定位的结果写入 MyApplication.latitude/longitude、locationCity 与 currentCity 偏好，并发出 CityChangeEvent(1, 0, 0)。
 */
public class LocationHelper {
	/** 用户手动选了城市后为 true：之后的定位不再提示切换城市 */
	public static boolean paused = false;

	private static LocationHelper instance;
	/**
	 * Static so that stopLocation works without an instance; it stays null until the first
	 * getInstance, hence the check there.
	 */
	private static LocationClient client;

	private LocationHelper(Context context) {
		client = new LocationClient(context.getApplicationContext());
		client.registerLocationListener(new LocationListener(context.getApplicationContext()));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		client.setLocOption(option);
	}

	public static synchronized LocationHelper getInstance(Context context) {
		// Only the first caller's context is used and later contexts are ignored; the application
		// context is taken from it, so no Activity is kept.
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	public void locate() {
		client.start();
	}

	public static void stopLocation() {
		if (client != null) {
			client.stop();
		}
	}

	static class LocationListener implements BDLocationListener {
		final Context context;

		LocationListener(Context context) {
			this.context = context;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			MyApplication.latitude = location.getLatitude();
			MyApplication.longitude = location.getLongitude();
			// 地图页读取的最近定位（currentCity 偏好的 gps_city/latitude/longitude）
			SharedPreferences.Editor editor = context.getSharedPreferences("currentCity", Context.MODE_PRIVATE).edit();
			editor.putString("latitude", String.valueOf(location.getLatitude()));
			editor.putString("longitude", String.valueOf(location.getLongitude()));
			// A fix without a city still updates the coordinates, but gps_city keeps its previous
			// value and no event is posted.
			if (location.getCity() != null) {
				editor.putString("gps_city", location.getCity());
			}
			// Committed before the event is posted, so a subscriber that reads the currentCity
			// preferences sees this fix.
			editor.commit();
			if (!paused && location.getCity() != null) {
				MyApplication.locationCity = location.getCity();
				EventBus.getDefault().post(new CityChangeEvent(1, 0, 0));
			}
		}
	}
}
