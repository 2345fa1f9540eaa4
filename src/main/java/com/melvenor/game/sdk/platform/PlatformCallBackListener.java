package com.melvenor.game.sdk.platform;

/**
 * 通道回调：code 由通道定义（1 初始化成功、3 登录成功、6 支付结果…），GameSdkManager 负责转换
 */
public interface PlatformCallBackListener {
	void callBack(int code, String msg, boolean b);
}
