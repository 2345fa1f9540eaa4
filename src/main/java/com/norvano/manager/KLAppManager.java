/*
 * Ends the game: it finishes the SDK context if that context is an Activity, then kills this
 * process and calls System.exit(0).
 */
package com.norvano.manager;

import android.app.Activity;
import android.content.Context;

import com.norvano.KLSDK;

/**
 * 结束游戏
 */
public class KLAppManager {
	private static final KLAppManager INSTANCE = new KLAppManager();

	public static KLAppManager getInstance() {
		return INSTANCE;
	}

	public void exitApp() {
		Context context = KLSDK.getInstance().getContext();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		// Runs even when the context is not an Activity.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
