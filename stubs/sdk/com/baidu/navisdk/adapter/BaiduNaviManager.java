// Stand-in for the Baidu Navigation SDK's BaiduNaviManager: no navigation engine. init() reports success
// to the app's listener; launchNavigator() records the route and, for a start and an end, tells the app's
// route listener that the route is planned (on the main thread).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager instance = new BaiduNaviManager();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();

	public static BaiduNaviManager getInstance() {
		return instance;
	}

	/** No native library to load. */
	public void setNativeLibraryPath(String path) {
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName,
			final NaviInitListener listener, Object ttsCallback) {
		listener.initStart();
		mainHandler.post(() -> {
			listener.onAuthResult(0, "");
			listener.initSuccess();
		});
	}

	/**
	 * preference and realGps are ignored, unlike the SDK: any two or more nodes plan at once, and
	 * the listener still hears of it later on the main thread.
	 */
	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
			boolean realGps, final RoutePlanListener listener) {
		route = new ArrayList<BNRoutePlanNode>(nodes);
		final boolean planned = route.size() >= 2;
		mainHandler.post(() -> {
			if (planned) {
				listener.onJumpToNavigator();
			} else {
				listener.onRoutePlanFailed();
			}
		});
		return planned;
	}

	/** The route of the last launchNavigator call. */
	public List<BNRoutePlanNode> getRoute() {
		return new ArrayList<BNRoutePlanNode>(route);
	}
}
