/*
 * Mutable static settings; resourceId looks up a resource by name and type in the app's package
 * and returns 0 when none exists.
 */
package com.norvano.constants;

import android.content.Context;

/**
 * SDK 运行配置
 */
public class AppConfig {
	public static int SELFLOGIN;
	public static boolean isThirdSDK = true;

	public static int resourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
