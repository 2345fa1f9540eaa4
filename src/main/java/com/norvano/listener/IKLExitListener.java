/*
 * Single exit callback with a message, passed to the client through KLSDK.exit.
 */
package com.norvano.listener;

/**
 * 退出回调
 */
public interface IKLExitListener {
	void exitSuccess(String msg);
}
