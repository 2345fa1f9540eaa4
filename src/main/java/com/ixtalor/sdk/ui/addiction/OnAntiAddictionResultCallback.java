/*
 * Receives anti-addiction results: an online-time state code, or a request to show the real-name
 * alert.
 */
package com.ixtalor.sdk.ui.addiction;

import android.app.Activity;

/**
 * 防沉迷服务的结果
 */
public interface OnAntiAddictionResultCallback {

	void onlineTimeState(int code);

	void showRealNameAlertDialog(Activity activity, boolean visitors, boolean onlineTimeOut, boolean timeOutType);
}
