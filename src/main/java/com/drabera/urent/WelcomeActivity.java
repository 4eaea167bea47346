/*
 * Splash screen. onCreate starts push registration with the api_key meta-data value, shows a
 * remote splash image over a bundled fallback, and registers the activity with the application.
 * Each onResume resets the start time, posts the channel and device id to a statistics URL,
 * schedules a WelcomeTimerTask for about five seconds later, and starts loading cities.
 */
package com.drabera.urent;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.image.ImageLoaderUtil;
import com.drabera.urent.image.AppInfoUtils;
import com.tools.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class WelcomeActivity extends BaseActivity {

	private ImageView splashView;

	// 记录开屏广告起始时间
	private Date startTime;

	private Timer timer;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	String splashUrl = "http://static.rental.example/image_splash1.png";
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		PushManager.startWork(getApplicationContext(),
				0,
				AppInfoUtils.getMetaData(this, "api_key"));
		PushSettings.enableDebugMode(this, true);

		// 闪屏图片的显示选项
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).showImageOnLoading(R.mipmap.image_splash)
				.showImageOnFail(R.mipmap.image_splash)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		splashView = (ImageView) findViewById(R.id.iv_splash);
		app = (MyApplication) getApplicationContext();
		app.addActivity(this);

		// The bundled image shows while loading and again if the download fails.
		imageLoader.displayImage(splashUrl, splashView, imageOptions);

		if ("5".equals(AppConstants.channelId)) {
		}
	}

	public void onResume() {
		super.onResume();
		startTime = new Date();

		// 记录渠道信息
		recordChannel();

		// 等待广告时间完毕
		waitForSplash();

		MyApplication.loadCities(this);
	}

	/**
	 * 记录渠道信息
	 */
	private void recordChannel() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("from_number", AppConstants.channelId);
		params.put("mobile_dev", AppUtils.getDeviceId(this));
		AppUtils.postRequest(this,
				"http://www.rental.example//statistical/channel/recordChannelInfo.ihtml",
				params, null, null);
	}

	private void waitForSplash() {

		Date currentTime = new Date();
		// startTime is set just before in onResume, so elapsed is near 0 and diff about 5000 ms;
		// had 6000 ms passed, diff would be -1000 and clamp to 0, running the task at once.
		long diff = 5 * 1000l - (currentTime.getTime() - startTime.getTime());

		if (diff < 0)
			diff = 0;

		// Without this, a second resume would leave the earlier timer's task still pending.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new WelcomeTimerTask(this), diff);
	}
}
