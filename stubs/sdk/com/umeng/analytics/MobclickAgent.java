// Stand-in for the Umeng analytics SDK's MobclickAgent: records events and page views in memory;
// nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** Each event as "id {key=value, ...}", oldest first. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/** The pages started and not yet ended. */
	public static final List<String> openPages = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * These flags are only stored; no debug logging, duration tracking or crash catching follows,
	 * as it would in the SDK.
	 */
	static boolean debugMode;
	static boolean activityDurationTrack = true;
	static boolean catchUncaughtExceptions = true;
	/** The activity resumed now, or null. */
	public static volatile String resumed;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	public static void setCatchUncaughtExceptions(boolean catchThem) {
		catchUncaughtExceptions = catchThem;
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		events.add(eventId + " " + attributes);
	}

	public static void onResume(Context context) {
		resumed = context.getClass().getName();
	}

	public static void onPause(Context context) {
		resumed = null;
	}

	public static void onPageStart(String page) {
		openPages.add(page);
	}

	public static void onPageEnd(String page) {
		openPages.remove(page);
	}
}
