/*
 * Gathers the device and game fields sent at init, all read once in the constructor: app id,
 * KL_AGENT meta-data, device model and OS release.
 */
package com.norvano.model.data;

import android.content.Context;
import android.os.Build;

import com.norvano.fgysdk.GameCofig;
import com.norvano.utils.Utils;

/**
 * 初始化时上报的设备与游戏信息
 */
public class DeviceInfo {
	private final String appid;
	private final String agent;
	private final String model;
	private final String sysver;

	public DeviceInfo(Context context) {
		appid = GameCofig.getAppid(context);
		agent = Utils.getAgent(context);
		model = Build.MODEL;
		sysver = Build.VERSION.RELEASE;
	}
}
