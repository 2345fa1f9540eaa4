/*
 * Each getter reads the KL_APPID or KL_APPKEY manifest meta-data on every call, with no caching.
 */
package com.norvano.fgysdk;

import android.content.Context;

import com.norvano.utils.Utils;

/**
 * 游戏配置（manifest 的 meta-data）
 */
public class GameCofig {

	public static String getAppid(Context context) {
		return Utils.getMetaData(context, "KL_APPID");
	}

	public static String getAppkey(Context context) {
		return Utils.getMetaData(context, "KL_APPKEY");
	}
}
