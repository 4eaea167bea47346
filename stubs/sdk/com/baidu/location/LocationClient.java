// Stand-in for the Baidu Location SDK's LocationClient: no positioning. It reports the fix a test gives
// (setFix) or else the JVM system property "location" ("lat,lng[,city]"), posted to the main thread
// on start() and requestLocation(); with neither, the listeners get null (no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static volatile BDLocation fix;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	/**
	 * The context is ignored.
	 */
	public LocationClient(Context context) {
	}

	/** The fix every client reports from now on; null falls back to the "location" property. */
	public static void setFix(BDLocation location) {
		fix = location;
	}

	static BDLocation currentFix() {
		if (fix != null) {
			return fix;
		}
		String setting = System.getProperty("location", "").trim();
		if (setting.isEmpty()) {
			return null;
		}
		String[] parts = setting.split(",");
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0f,
				parts.length > 2 ? parts[2].trim() : null);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** The given fix is reported whatever the options ask. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		new Handler(Looper.getMainLooper()).post(this::report);
		return 0;
	}

	private void report() {
		if (!started) {
			return;
		}
		// With no fix the listeners get null here, whereas the SDK passes a BDLocation whose
		// location type reports the failure.
		BDLocation location = currentFix();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
