package com.ixtalor.sdk.open.api;

import com.ixtalor.sdk.open.data.AuthResult;

/**
 * 实名认证结果：-1 游客，0 未实名，1 已实名
 */
public interface OnRealNameAuthCallbacks {
	void onCallback(AuthResult result);
}
