/*
 * Shows a short toast on the application context; call it from a thread with a Looper, as Toast
 * requires.
 */
package com.ixtalor.sdk.core.util;

import android.widget.Toast;

import com.ixtalor.sdk.core.provider.ApplicationWrapper;

public class ToastHelper {

	public static void show(String msg) {
		Toast.makeText(ApplicationWrapper.getApplication(), msg, Toast.LENGTH_SHORT).show();
	}
}
