/*
 * Contract each channel implements for GameSdkManager. Init, login and pay report back
 * asynchronously through PlatformCallBackListener with the channel's own codes, which the manager
 * translates. Logout, the logout listener and exit receive the game's CallBackListener directly.
 */
package com.melvenor.game.sdk.platform;

import android.app.Activity;
import android.view.KeyEvent;

import com.melvenor.game.sdk.CallBackListener;
import com.melvenor.game.sdk.GameSdkSetting;
import com.melvenor.game.sdk.data.bean.GameRoleInfo;

/**
 * 通道SDK接口，每个通道实现一个
 */
public interface IPlatformSdk {

	void initPlatformSdk(Activity activity, GameSdkSetting sdkInitSetting, PlatformCallBackListener initPlatformCallBackListener);

	void loginPlatformSdk(Activity activity, GameSdkSetting sdkLoginInfo, PlatformCallBackListener loginPlatformCallBackListener);

	void payPlatformSdk(Activity activity, PayData payData, GameSdkSetting sdkPayInfo, PlatformCallBackListener payPlatformCallBackListener);

	void commitGameRole(Activity activity, GameRoleInfo gameRole);

	void checkAge(Activity activity, GameSdkSetting config, PlatformCallBackListener identificationListener);

	/**
	 * Returning true makes GameSdkManager send 241 to the game.
	 */
	boolean exitGame(Activity activity, int keyCode, KeyEvent event, CallBackListener onExitGameListener);

	void setOnLogoutListener(CallBackListener onLogoutListener);

	void setOnAuthenticationListener(CallBackListener onAuthenticationListener);

	void logOutPlatformSdk(CallBackListener onLogoutListener);

	void onLiuLianInitComplete(Activity activity, GameSdkSetting sdkConfig);

	void showFloatView(Activity activity);

	void closeFloatView(Activity activity);

	/**
	 * May return null; GameSdkManager checks before each lifecycle forward.
	 */
	IPlatformSdkLifecycle getLifecycle();

	String getPlatformName(Activity activity);

	String getPayWayCode(Activity activity);

	boolean hasSplashPage();
}
