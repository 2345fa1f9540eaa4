/*
 * Reads and writes booleans and strings in one private SharedPreferences file. The file is looked
 * up again on every call from ApplicationWrapper's current application, so storage follows any
 * change of application.
 */
package com.ixtalor.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtalor.sdk.core.provider.ApplicationWrapper;

/**
 * SDK的 SharedPreferences
 */
public class PreferencesHelper {

	private static final PreferencesHelper DEFAULT = new PreferencesHelper();

	public static PreferencesHelper getDefault() {
		return DEFAULT;
	}

	private SharedPreferences preferences() {
		return ApplicationWrapper.getApplication().getSharedPreferences("ixtalor_sdk", Context.MODE_PRIVATE);
	}

	public void put(String key, boolean value) {
		// apply updates memory at once and writes to disk in the background, so a read right after
		// a put already sees the new value.
		preferences().edit().putBoolean(key, value).apply();
	}

	public void put(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}
}
