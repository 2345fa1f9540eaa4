/*
 * Posts, delays and cancels Runnables on one Handler bound to the main looper, shared through a
 * singleton. remove cancels every pending post of that exact Runnable instance.
 */
package com.ixtalor.sdk.core.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class TaskControllerImpl {

	private static final TaskControllerImpl INSTANCE = new TaskControllerImpl();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static TaskControllerImpl with() {
		return INSTANCE;
	}

	public void post(Runnable task) {
		handler.post(task);
	}

	public void postDelayed(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	public void remove(Runnable task) {
		handler.removeCallbacks(task);
	}
}
