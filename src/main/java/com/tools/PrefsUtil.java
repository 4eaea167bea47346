/*
 * Reads and writes booleans in the private "urent" preferences file, opening it from the given
 * context on each call; putBoolean commits synchronously before it returns.
 */
package com.tools;

import android.content.Context;

/**
 * 偏好设置读写（与 MyApplication.prefs 同一文件）。
 */
public class PrefsUtil {
	private static final String NAME = "urent";

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
