package com.ixtalor.sdk.open.data;

import android.text.TextUtils;

import com.ixtalor.sdk.core.provider.ApplicationWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
			if (!option.trim().startsWith("{")) {
				try (InputStream in = ApplicationWrapper.getApplication().getAssets().open(option)) {
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] chunk = new byte[1024];
					for (int n; (n = in.read(chunk)) > 0; ) {
						buffer.write(chunk, 0, n);
					}
					json = buffer.toString("UTF-8");
				}
			}
			JSONObject object = new JSONObject(json);
			return new Option(object.optString("gameId"), object.optString("gameKey"),
					object.optString("ipAddress"), object.optBoolean("debug"));
		} catch (IOException | JSONException e) {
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
