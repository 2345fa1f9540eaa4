/*
 * Two screen orientation values, used by the orientation getter and setter of IXTApiManager.
 */
package com.ixtalor.sdk.core.util;

/**
 * 游戏屏幕方向
 */
public enum ActivityOrientation {
	PORTRAIT,
	LANDSCAPE
}
