package com.apserver.fox.util;

import android.util.Log;

/**
 * Stand-in for the SDK vendor's logger: writes to the Android log.
 */
public class Lg {

	private static final String TAG = "Lg";

	private Lg() {
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
