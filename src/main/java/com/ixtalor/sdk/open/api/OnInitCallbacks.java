/*
 * Initialisation ends in onInitSuccess, or in onInitFailure with a message.
 */
package com.ixtalor.sdk.open.api;

/**
 * SDK初始化结果
 */
public interface OnInitCallbacks {
	void onInitSuccess();

	void onInitFailure(String msg);
}
