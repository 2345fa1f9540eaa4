/*
 * Lifecycle hooks GameSdkManager forwards to a channel; every hook has an empty default except
 * onActivityResult.
 */
package com.melvenor.game.sdk.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏Activity生命周期，由GameSdkManager转给通道；通道只实现它需要的
 */
public interface IPlatformSdkLifecycle {

	default void onCreate(Activity activity) {
	}

	default void onStart(Activity activity) {
	}

	default void onResume(Activity activity) {
	}

	default void onPause(Activity activity) {
	}

	default void onStop(Activity activity) {
	}

	default void onRestart(Activity activity) {
	}

	default void onDestroy(Activity activity) {
	}

	default void onNewIntent(Activity activity, Intent intent) {
	}

	/**
	 * Abstract, so each implementation must handle activity results, even with an empty body.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
