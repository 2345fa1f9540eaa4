/*
 * Declares the real-name service: chained visitor and time-out flags, a result callback, and the
 * dialog.
 */
package com.ixtalor.sdk.ui.realname;

import android.app.Activity;

/**
 * 实名认证服务
 */
public interface IRealNameAuthProvider {

	IRealNameAuthProvider setVisitors(boolean visitors);

	IRealNameAuthProvider setOnlineTimeOut(boolean onlineTimeOut);

	void showRealNameAuthAlertDialog(Activity activity);

	void setOnRealNameAuthResultCallback(OnRealNameAuthResultCallback callback);
}
