/*
 * Delivers broadcasts inside the process from one shared instance, whatever context is passed to
 * getInstance. Each receiver is kept with one IntentFilter. sendBroadcast checks the intent's
 * action against every filter and posts each matching onReceive to the main thread through
 * TaskControllerImpl, with the application from ApplicationWrapper as its context.
 */
package com.ixtalor.sdk.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtalor.sdk.core.provider.ApplicationWrapper;
import com.ixtalor.sdk.core.task.TaskControllerImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内广播：只发给本进程里注册过的接收器，在主线程分发
 */
public class LocalBroadcastManager {

	private static final LocalBroadcastManager INSTANCE = new LocalBroadcastManager();

	/**
	 * ConcurrentHashMap lets sending iterate while other threads register or unregister, and it
	 * rejects null receivers or filters. Registering a receiver again replaces its filter.
	 */
	private final Map<BroadcastReceiver, IntentFilter> receivers = new ConcurrentHashMap<>();

	public static LocalBroadcastManager getInstance(Context context) {
		return INSTANCE;
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		receivers.put(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		receivers.remove(receiver);
	}

	public void sendBroadcast(final Intent intent) {
		for (final Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
			if (entry.getValue().hasAction(intent.getAction())) {
				TaskControllerImpl.with().post(new Runnable() {
					@Override
					public void run() {
						entry.getKey().onReceive(ApplicationWrapper.getApplication(), intent);
					}
				});
			}
		}
	}
}
