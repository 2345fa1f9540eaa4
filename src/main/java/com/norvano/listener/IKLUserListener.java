/*
 * Passed through KLSDK.switchAccount and given a message on logout.
 */
package com.norvano.listener;

/**
 * 切换账号时的注销回调
 */
public interface IKLUserListener {
	void onLogout(String msg);
}
