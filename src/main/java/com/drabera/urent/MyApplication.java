/*
 * Sets up process-wide services and holds shared state. onCreate restores the saved city,
 * initialises the map SDK, FMAgent, analytics and push, and builds one OkHttp client with a
 * persistent cookie store and a Volley queue on top of that client, then starts InitService.
 * Static fields hold data other classes read and write directly: selected city, city list,
 * location, member and preferences. The city choice is kept in the "currentCity" preferences, and
 * MyReceiver1 reloads the city list when the network connects.
 */
package com.drabera.urent;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.fraudmetrix.android.FMAgent;

import com.baidu.mapapi.SDKInitializer;
import com.elvalia.PlateInfo;
import com.drabera.urent.image.ChannelHelper;
import com.drabera.urent.image.UserSession;
import com.drabera.urent.pojo.Member;
import com.service.InitService;
import com.squareup.okhttp.OkHttpClient;
import com.tools.AppUtils;
import com.tools.OkHttpStack;
import com.tools.PersistentCookieStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MyApplication extends Application  {
	public static Context appContext;
	
	
	public static com.android.volley.RequestQueue requestQueue;
	public static OkHttpClient httpClient;
	public static String appVersion = "";
	public static Long userId = null;

	public static Member member = null;
	/**
	 * "root-37-1" is the same default code that restoreCity falls back to when nothing is saved.
	 */
	public static String cityName = "", cityCode = "root-37-1", cityPc = "";
	public static int appState = 3;
	public static boolean cityPicked = false;
	private static List<Activity> activities = new LinkedList<Activity>();
	public static List<PlateInfo> cities = new ArrayList<PlateInfo>();
	
	public static SharedPreferences prefs = null;

	public static Double latitude = 0.0, longitude = 0.0;
	// 定位到的城市（LocationHelper 写入）；定位城市提示是否已显示过
	public static String locationCity = "";
	public static boolean cityPromptShown = false;
	private static MyApplication instance;
	/**
	 * Backed by an AtomicReference so a value set on one thread is seen on another; a null value
	 * reads as false.
	 */
	public static boolean isExitPending(){
		Boolean x = exitPending.get();
		if(x == null) return false;
		else return x;
	};
	public static void setExitPending(boolean x){
		exitPending.set(x);
	};
	private static AtomicReference<Boolean> exitPending = new AtomicReference<Boolean>(false);

	private PushAgent pushAgent;
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		instance = this;
		// Must come after instance is set, because restoreCity and saveCity reach
		// SharedPreferences through instance.
		restoreCity("current_city", "current_city_pc");
		initMap();
		FMAgent.init(this.getApplicationContext(), false);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(true);
		MobclickAgent.setCatchUncaughtExceptions(true);
		pushAgent = PushAgent.getInstance(getApplicationContext()); // 初始化该组件
		AppConstants.channelId = getChannel();
		com.umeng.analytics.AnalyticsConfig.setChannel(AppConstants.channelId);
		Log.d("INFO",  "channelnum_metainfo=" + AppConstants.channelId);
		pushAgent.setMessageChannel(AppConstants.channelId);

		pushAgent.enable();
		pushAgent.onAppStart();
	
		prefs = getSharedPreferences("urent", Context.MODE_PRIVATE);
		httpClient = new OkHttpClient();
		
		//integrating the cookie-login
		httpClient.setCookieHandler(new CookieManager(new PersistentCookieStore(getApplicationContext()), CookiePolicy.ACCEPT_ALL));
		
		// With no user logged in, every stored cookie is removed so no old session cookie is sent.
		if (!UserSession.isLoggedIn()) {
			((CookieManager)httpClient.getCookieHandler()).getCookieStore().removeAll();
		} 
		
		// Volley requests run through OkHttpStack on the same client, so they share its cookie
		// handler.
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this, new OkHttpStack(
				httpClient));	
		
		startInitService();
	}
	
	private void startInitService(){
		Intent i = new Intent(this, InitService.class);
		i.putExtra("constant_type", 1478);
		startService(i);
	}
	private String getChannel() {
		return ChannelHelper.getChannel(getApplicationContext(), "");
	}
	
	//关于存在多个Activity情况下的方法
	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
	
	public static void finishAll(){
		for (Activity a : activities) {
			a.finish();
		}
	}

	private void initMap() {
		SDKInitializer.initialize(this);
	}
	
	public static void loadCities(Context mCtx) {
		//获取城市列表
        AppUtils.request(mCtx, "", null, new ConnectErrorListener(mCtx),
                new CityListResponseListener(mCtx));
	}
	
	public static String getCurrentCityCode(){
		// Before the city list is loaded this returns the saved code; afterwards it looks the code
		// up by cityName, which gives "" when that name is not in the list.
		if (cities.isEmpty()) {
			return cityCode;
		} else {
			return getCodeByName(cityName);
		}
	}
	
	
	
	public static String getCodeByName(String name) {
		String code = "";
		if (!cities.isEmpty()) {
			// Scans every entry without stopping, so if several share the name the last match's
			// code wins, and no match leaves "".
			for (PlateInfo c : cities) {
				code = c.plateNumber.equals(name) ? c.plateCode : code;
			}
		}
		return code;
	}
	
	public static void saveCity(String name, String code) {
		SharedPreferences sharedPre = instance
				.getSharedPreferences("currentCity", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("current_city", name);
		editor.putString("current_city_pc", code);
		editor.commit();
	}
	
	private static void restoreCity(String key, String codeKey) {
		SharedPreferences sharedPre = instance
				.getSharedPreferences("currentCity", MODE_PRIVATE);
		String city = sharedPre.getString(key, "");
		String code = sharedPre.getString(codeKey, "");
		// A saved city needs both name and code; if either is empty, both reset to an empty name
		// and the default code, and setCity writes that pair back.
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(code)) {
			city = "";
			code = "root-37-1";
			MyApplication.setCity(city, code);
		} else {
			cityName = city;
			cityCode = code;
		}
	}
	
	
	/**
	 * Writes the preferences first, then updates the static fields other code reads.
	 */
	public static void setCity(String name, String code) {
		saveCity(name, code);
		MyApplication.cityName = name;
		MyApplication.cityCode = code;
	}

	public static class MyReceiver1 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectionManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectionManager.getActiveNetworkInfo();
			// A null active network or any state other than CONNECTED leaves the city list
			// unchanged.
			if (info != null) {
				if (NetworkInfo.State.CONNECTED == info.getState()) { // 判断是否连接网络
					MyApplication.loadCities(context);
				}
			}
		}

	}
	
	
}
