/*
 * Lifecycle for the ixtalor channel: it overrides only onActivityResult and hands each result to
 * XTApiManager; every other hook keeps its empty default.
 */
package com.melvenor.game.sdk.platform.ixtalor;

import android.app.Activity;
import android.content.Intent;

import com.ixtalor.sdk.open.XTApiManager;
import com.melvenor.game.sdk.platform.IPlatformSdkLifecycle;

/**
 * 贤图通道生命周期：只有图片选择需要 onActivityResult
 */
public class XTGameLifecycleImpl implements IPlatformSdkLifecycle {

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		XTApiManager.with().onActivityResult(activity, requestCode, resultCode, data);
	}
}
