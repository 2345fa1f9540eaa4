/*
 * Watches one activity until it is destroyed. The constructor registers the object with that
 * activity's Application, so creating it is enough to start. onActivityDestroyed reacts only to
 * that same activity: it unregisters first, then calls onDestroy. The other callbacks are empty,
 * so subclasses override only what they need.
 */
package com.ixtalor.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听一个Activity的销毁：创建即注册，销毁时注销并回调 onDestroy
 */
public abstract class ActivityLifecycleCompat implements Application.ActivityLifecycleCallbacks {

	private final Activity activity;

	public ActivityLifecycleCompat(Activity activity) {
		this.activity = activity;
		activity.getApplication().registerActivityLifecycleCallbacks(this);
	}

	protected abstract void onDestroy(Activity activity);

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Compared by identity, so the destruction of any other activity in the application is
		// ignored.
		if (activity == this.activity) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(this);
			onDestroy(activity);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
