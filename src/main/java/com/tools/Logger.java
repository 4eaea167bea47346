/*
 * Thin static wrappers over android.util.Log: log and debug both write at debug level, info writes
 * at info level and logError at error level.
 */
package com.tools;

import android.util.Log;

/**
 * 日志工具。
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}
}
