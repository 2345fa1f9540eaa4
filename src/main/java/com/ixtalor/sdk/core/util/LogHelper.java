/*
 * Both levels write under the single XTSDK tag, and the debug flag is checked on every call, so
 * changing it takes effect at once.
 */
package com.ixtalor.sdk.core.util;

import android.util.Log;

import com.ixtalor.sdk.open.XTApiManager;

/**
 * 调试日志只在 debug 参数打开时输出，错误日志总是输出
 */
public class LogHelper {
	private static final String TAG = "XTSDK";

	public static void d(String msg) {
		if (XTApiManager.isDebug()) {
			Log.d(TAG, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
