/*
 * register switches tracking only when the activity's application differs from the stored one. It
 * then clears the list and attaches a lifecycle watcher bound to that activity. The watcher adds
 * each activity created later, removes each destroyed one, and nulls the application when the
 * registering activity dies, so getApplication falls back to the process's current application.
 * getActivitiesByApplication returns a copy of the list.
 */
package com.ixtalor.sdk.core.provider;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import com.ixtalor.sdk.core.lifecycle.ActivityLifecycleCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's application and its live activities, tracked while the registering activity lives. Before
 * register (the privacy dialog comes first) the application is the process's current one.
 */
public class ApplicationWrapper {

	private static Application application;

	/**
	 * Copy-on-write, so lifecycle callbacks can change the list while callers copy or iterate it.
	 */
	private static final List<Activity> activities = new CopyOnWriteArrayList<>();

	public static void register(Activity activity) {
		if (application != activity.getApplication()) {
			application = activity.getApplication();
			activities.clear();
			new ActivityLifecycleCompat(activity) {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
					activities.add(activity);
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					activities.remove(activity);
					// Removal comes first because super may unregister this watcher and reset the
					// application.
					super.onActivityDestroyed(activity);
				}

				@Override
				protected void onDestroy(Activity activity) {
					application = null;
				}
			};
		}
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static Application getApplication() {
		return application != null ? application : ActivityThread.currentApplication();
	}

	public static List<Activity> getActivitiesByApplication() {
		return new ArrayList<>(activities);
	}
}
