/*
 * Checked exception GameSdkManager throws when a listener passed in is null.
 */
package com.melvenor.game.sdk;

/**
 * 回调监听为空时抛出
 */
public class SDKCallbackListenerNullException extends Exception {
	public SDKCallbackListenerNullException() {
		super("CallBackListener == null");
	}
}
