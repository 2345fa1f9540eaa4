/*
 * Reporting ends in onSuccess, or in onFailure with a message.
 */
package com.ixtalor.sdk.open.api;

/**
 * 角色信息上报结果
 */
public interface OnUserPlayerCharactersCallbacks {
	void onSuccess();

	void onFailure(String msg);
}
