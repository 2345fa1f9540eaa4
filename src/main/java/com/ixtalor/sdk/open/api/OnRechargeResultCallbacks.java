/*
 * A single int code is the whole result; only 1 means success.
 */
package com.ixtalor.sdk.open.api;

/**
 * 充值结果：1 成功，其他失败
 */
public interface OnRechargeResultCallbacks {
	void onResult(int code);
}
