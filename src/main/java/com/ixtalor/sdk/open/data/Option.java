/*
 * Init parameters are parsed from JSON text or from a JSON asset file, checked by
 * checkOptionParams and written back out as JSON by toString. getOption can read that output again
 * because it starts with a brace.
 */
package com.ixtalor.sdk.open.data;

import android.text.TextUtils;

import com.ixtalor.sdk.core.provider.ApplicationWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Scanner;

/**
 * SDK初始化参数：gameId、gameKey、ipAddress（服务器地址）、debug
 */
public class Option {
	private final String gameId;
	private final String gameKey;
	private final String ipAddress;
	private final boolean debug;

	public Option(String gameId, String gameKey, String ipAddress, boolean debug) {
		this.gameId = gameId;
		this.gameKey = gameKey;
		this.ipAddress = ipAddress;
		this.debug = debug;
	}

	public interface OnOptionSaveCallback {
		void onSuccess(Option option);

		void onFailure(String message);
	}

	public static Option getOption(String option) {
		if (TextUtils.isEmpty(option)) {
			return null;
		}
		try {
			String json = option;
			// Text that does not start with { is taken as an asset file name; the \A delimiter
			// makes next() return the whole file.
			if (!option.trim().startsWith("{")) {
				try (Scanner in = new Scanner(ApplicationWrapper.getApplication().getAssets().open(option), "UTF-8")) {
					json = in.useDelimiter("\\A").next();
				}
			}
			JSONObject object = new JSONObject(json);
			// Missing keys become empty strings and debug becomes false, and checkOptionParams
			// then rejects the empty strings.
			return new Option(object.optString("gameId"), object.optString("gameKey"),
					object.optString("ipAddress"), object.optBoolean("debug"));
		} catch (IOException | JSONException e) {
			// An unreadable asset or malformed JSON yields null, the same as empty input.
			return null;
		}
	}

	public static Option checkOptionParams(Option option) {
		if (option == null || TextUtils.isEmpty(option.gameId) || TextUtils.isEmpty(option.gameKey)
				|| TextUtils.isEmpty(option.ipAddress)) {
			return null;
		}
		return option;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public boolean isDebug() {
		return debug;
	}

	@Override
	public String toString() {
		return "{\"gameId\":" + JSONObject.quote(gameId) + ",\"gameKey\":" + JSONObject.quote(gameKey)
				+ ",\"ipAddress\":" + JSONObject.quote(ipAddress) + ",\"debug\":" + debug + "}";
	}
}
