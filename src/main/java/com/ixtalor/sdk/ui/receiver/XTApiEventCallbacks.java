/*
 * Global SDK events delivered by XTApiEventReceiver: real-name checks and results, anti-addiction
 * alert and finish, recharge result, logout and game exit.
 */
package com.ixtalor.sdk.ui.receiver;

import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.open.data.AuthResult;

/**
 * SDK全局事件
 */
public interface XTApiEventCallbacks {

	void onCheckRealNameAuth(SdkConfiguration userCache, AuthResult result);

	void onRealNameAuthResult(AuthResult authResult);

	void showAntiAddictionAlertDialog();

	void onFinishAntiAddictionTask();

	void onGameRechargeResult(int code);

	void logout();

	void onExitGame();
}
