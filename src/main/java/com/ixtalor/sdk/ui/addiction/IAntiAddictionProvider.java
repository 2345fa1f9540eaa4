/*
 * Declares the anti-addiction service: register a result callback, start a task with the real-name
 * flag, finish it with an activity, and show alert or online time-out dialogs.
 */
package com.ixtalor.sdk.ui.addiction;

import android.app.Activity;

/**
 * 防沉迷服务
 */
public interface IAntiAddictionProvider {

	void setOnAntiAddictionCallback(OnAntiAddictionResultCallback callback);

	void startTask(boolean realName);

	void finishTask(Activity activity);

	void showAntiAddictionAlertDialog(Activity activity, boolean realName, boolean cancelable);

	void showRealNamePlayerOnlineTimeOutDialog(Activity activity);

	void showNonRealNamePlayerTimeOutOnlineDialog(Activity activity);

	IAntiAddictionProvider setVisitors(boolean visitors);

	IAntiAddictionProvider setOnlineTimeOut(boolean onlineTimeOut);

	void onDestroy();
}
