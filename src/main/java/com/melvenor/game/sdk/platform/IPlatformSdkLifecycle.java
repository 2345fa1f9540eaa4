package com.melvenor.game.sdk.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏Activity生命周期，由GameSdkManager转给通道
 */
public interface IPlatformSdkLifecycle {

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
