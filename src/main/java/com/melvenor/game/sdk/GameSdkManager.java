/*
 * Passes each game call to one channel implementation built with the manager, and turns the
 * channel's callback codes into framework codes for the game's listener. initSDK stores the
 * setting that login and pay later hand to the channel, so it must run before them or they pass
 * null. Each listener-taking call except exitGame and setOnLogoutListener checks the listener
 * first and throws SDKCallbackListenerNullException before the channel is touched. The Activity
 * lifecycle calls are forwarded only when the channel supplies a lifecycle object.
 */
package com.melvenor.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.melvenor.game.sdk.data.bean.GameRoleInfo;
import com.melvenor.game.sdk.platform.IPlatformSdk;
import com.melvenor.game.sdk.platform.PayData;
import com.melvenor.game.sdk.platform.PlatformCallBackListener;
import com.melvenor.game.sdk.platform.ixtalor.XTGameSdkImpl;

import org.json.JSONObject;

/**
 * 框架入口：把游戏的调用转给通道SDK，并把通道的回调码换成框架码
 * （初始化 101/103，登录 210/211，支付 223/222，角色上报 231，退出 241，注销 215 原样转发）
 */
public class GameSdkManager {

	/**
	 * Volatile so the double-checked locking in defaultSDK never hands a half-built manager to
	 * another thread.
	 */
	private static volatile GameSdkManager sdkManager;

	/**
	 * Fixed when the manager is built, so with the singleton the whole process uses this one
	 * channel.
	 */
	private final IPlatformSdk platformSdk = new XTGameSdkImpl();

	/**
	 * Null until initSDK runs; login and pay pass it on unchanged.
	 */
	private GameSdkSetting setting;

	public static GameSdkManager defaultSDK() {
		if (sdkManager == null) {
			synchronized (GameSdkManager.class) {
				if (sdkManager == null) {
					sdkManager = new GameSdkManager();
				}
			}
		}
		return sdkManager;
	}

	private static void checkListener(Object listener) throws SDKCallbackListenerNullException {
		if (listener == null) {
			throw new SDKCallbackListenerNullException();
		}
	}

	public void initSDK(final Activity activity, final GameSdkSetting sdkSetting, final CallBackListener listener) throws SDKCallbackListenerNullException {
		checkListener(listener);
		setting = sdkSetting;
		platformSdk.initPlatformSdk(activity, sdkSetting, new PlatformCallBackListener() {
			@Override
			public void callBack(int code, String msg, boolean b) {
				// Code 1 first applies the configured orientation and then reports 101; code 2
				// reports 103; any other code is dropped. The boolean is ignored.
				if (code == 1) {
					activity.setRequestedOrientation(sdkSetting.getOrientation());
					listener.callBack(101, msg);
				} else if (code == 2) {
					listener.callBack(103, msg);
				}
			}
		});
	}

	public void login(Activity activity, final CallBackListener listener) throws SDKCallbackListenerNullException {
		checkListener(listener);
		platformSdk.loginPlatformSdk(activity, setting, new PlatformCallBackListener() {
			@Override
			public void callBack(int code, String msg, boolean b) {
				if (code == 3) {
					// JSONObject.quote escapes the token, so a token ab"c becomes {"token":
					// "ab\"c"} and stays valid JSON. Codes other than 3 and 5 are dropped.
					listener.callBack(210, "{\"token\": " + JSONObject.quote(msg) + "}");
				} else if (code == 5) {
					listener.callBack(211, msg);
				}
			}
		});
	}

	public void pay(Activity activity, PayData payData, final CallBackListener listener) throws SDKCallbackListenerNullException {
		checkListener(listener);
		platformSdk.payPlatformSdk(activity, payData, setting, new PlatformCallBackListener() {
			@Override
			public void callBack(int code, String msg, boolean b) {
				if (code == 6) {
					// Only the exact text 支付成功 maps to 223; any other message with code 6, null
					// included, maps to 222.
					listener.callBack("支付成功".equals(msg) ? 223 : 222, msg);
				}
			}
		});
	}

	public void reportGameRole(Activity activity, GameRoleInfo roleInfo, CallBackListener listener) throws SDKCallbackListenerNullException {
		checkListener(listener);
		platformSdk.commitGameRole(activity, roleInfo);
		// 231 is sent as soon as commitGameRole returns, without waiting for any channel result.
		listener.callBack(231, "角色上报成功");
	}

	public void logOut(Activity activity, CallBackListener listener) throws SDKCallbackListenerNullException {
		checkListener(listener);
		// The game's listener goes to the channel unwrapped, so whatever codes the channel sends
		// reach it untranslated.
		platformSdk.logOutPlatformSdk(listener);
	}

	public void setOnLogoutListener(CallBackListener listener) {
		platformSdk.setOnLogoutListener(listener);
	}

	public void exitGame(Activity activity, int keyCode, KeyEvent event, CallBackListener listener) {
		// 241 is sent only when the channel returns true; on false this method sends the game
		// nothing.
		if (platformSdk.exitGame(activity, keyCode, event, listener)) {
			listener.callBack(241, "退出游戏");
		}
	}

	public void showFloatingButton(Activity activity) {
		platformSdk.showFloatView(activity);
	}

	public void onCreate(Activity activity) {
		// getLifecycle is read for the check and again for the call; a null lifecycle skips the
		// forward, and the same check guards each method below.
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onCreate(activity);
		}
	}

	public void onStart(Activity activity) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onStart(activity);
		}
	}

	public void onResume(Activity activity) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onResume(activity);
		}
	}

	public void onPause(Activity activity) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onPause(activity);
		}
	}

	public void onStop(Activity activity) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onStop(activity);
		}
	}

	public void onRestart(Activity activity) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onRestart(activity);
		}
	}

	public void onDestroy(Activity activity) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onDestroy(activity);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onNewIntent(activity, intent);
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (platformSdk.getLifecycle() != null) {
			platformSdk.getLifecycle().onActivityResult(activity, requestCode, resultCode, data);
		}
	}
}
