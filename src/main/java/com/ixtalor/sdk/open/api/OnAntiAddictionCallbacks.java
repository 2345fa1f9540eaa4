package com.ixtalor.sdk.open.api;

/**
 * 防沉迷状态：0 正常，1 限制游戏收益，2 超过在线时长，3 疲劳时间
 */
public interface OnAntiAddictionCallbacks {
	void onCallback(int code);
}
