/*
 * Registered through KLSDK.setUserListener; GameActivity shows logged out when it fires.
 */
package com.norvano.listener;

/**
 * 账号注销与切换回调
 */
public interface UserApiListenerInfo {
	void onLogout(String msg);
}
