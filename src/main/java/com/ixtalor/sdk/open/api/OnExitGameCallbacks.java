/*
 * A single callback with no data, used for the exit-game flow.
 */
package com.ixtalor.sdk.open.api;

/**
 * 结束游戏
 */
public interface OnExitGameCallbacks {
	void onCallback();
}
