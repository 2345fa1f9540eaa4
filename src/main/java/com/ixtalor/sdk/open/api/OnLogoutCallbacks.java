package com.ixtalor.sdk.open.api;

/**
 * 注销结果：1 成功，-1 失败
 */
public interface OnLogoutCallbacks {
	void onCallback(int code);
}
