/*
 * Real-name dialog results: completion with age, names and ID, or cancel with three flags.
 */
package com.ixtalor.sdk.ui.realname;

/**
 * 实名认证界面的结果
 */
public interface OnRealNameAuthResultCallback {

	void onRealNameAuthCompleted(int age, String authName, String realName, String idCard);

	void onRealNameAuthCancel(boolean type, boolean isVisitors, boolean isOnlineTimeOut);
}
