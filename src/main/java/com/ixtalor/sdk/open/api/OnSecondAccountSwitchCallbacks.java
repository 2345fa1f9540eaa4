/*
 * The outcome code is read from the AuthResult passed back.
 */
package com.ixtalor.sdk.open.api;

import com.ixtalor.sdk.open.data.AuthResult;

/**
 * 小号切换结果：2 成功，-2 失败
 */
public interface OnSecondAccountSwitchCallbacks {
	void onResult(AuthResult result);
}
