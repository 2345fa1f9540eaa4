/*
 * Application start hook with an empty body; calling it has no effect.
 */
package com.melvenor.game.sdk.util;

import android.app.Application;

/**
 * 框架的应用启动钩子。贤图通道在应用启动时不需要做任何事，所以这里为空
 */
public class SboRanApplicationUtils {

	public static void onCreate(Application application) {
	}
}
