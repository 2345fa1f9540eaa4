/*
 * Writes info and error logs to the Android log under the fixed tag klsdk.
 */
package com.norvano.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "klsdk";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
