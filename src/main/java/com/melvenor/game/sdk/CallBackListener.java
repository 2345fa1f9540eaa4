package com.melvenor.game.sdk;

/**
 * 框架回调：code 见 GameSdkManager（101 初始化成功、210 登录成功、223 支付成功…）
 */
public interface CallBackListener {
	void callBack(int code, String msg);
}
