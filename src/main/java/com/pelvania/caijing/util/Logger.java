/*
 * Sends log lines at every level to android.util.Log under the tag caijing. String.valueOf turns a
 * null message into the text "null".
 */
package com.pelvania.caijing.util;

import android.util.Log;

/**
 * The app's one log helper: every level goes to android.util.Log under one tag.
 */
public class Logger {

	public static final String TAG = "caijing";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	/**
	 * log writes at verbose level.
	 */
	public static void log(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void warn(Throwable e) {
		Log.w(TAG, e);
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(Throwable e) {
		// The throwable's toString is the message, and the stack trace follows it.
		Log.e(TAG, String.valueOf(e), e);
	}

	/**
	 * logError and logException both do exactly what error(Throwable) does.
	 */
	public static void logError(Throwable e) {
		error(e);
	}

	public static void logException(Throwable e) {
		error(e);
	}
}
