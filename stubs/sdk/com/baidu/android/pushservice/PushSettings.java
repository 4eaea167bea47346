// Stand-in for the Baidu Push SDK's PushSettings: records the debug switch.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
	static boolean debugMode;

	public static void enableDebugMode(Context context, boolean debug) {
		debugMode = debug;
	}
}
