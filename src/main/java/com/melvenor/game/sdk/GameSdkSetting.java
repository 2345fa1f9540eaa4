/*
 * Holds the init values for the channel; only orientation is read back here, by GameSdkManager
 * when init succeeds.
 */
package com.melvenor.game.sdk;

/**
 * 初始化参数
 */
public class GameSdkSetting {
	private String appid;
	private String appkey;
	private boolean DEBUG;
	private int orientation;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setDEBUG(boolean DEBUG) {
		this.DEBUG = DEBUG;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Passed to Activity.setRequestedOrientation, so it takes that method's orientation constants.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
