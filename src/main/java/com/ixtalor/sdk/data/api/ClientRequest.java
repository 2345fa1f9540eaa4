/*
 * Sends JSON POST requests to the SDK server. post turns params into a JSON object with Gson, adds
 * the stored token unless params already has one, and sends the body to the base URL plus path.
 * Code 1 passes data to the callback; every other outcome, parse errors included, reaches
 * Callback.onFailure. getUpdateResult uses post and shows a dialog only when isNewer finds the
 * server version higher.
 */
package com.ixtalor.sdk.data.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalor.sdk.core.util.LogHelper;
import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;
import com.melvenor.game.common.TwitterRestClient;
import com.melvenor.game.sdk.task.SdkAsyncHttpStandardResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * SDK服务器接口：参数（Map 或 Bean）以 JSON POST 到 HostConstants 的地址，没有 token 时带上登录账号的 token。
 * 应答 {code, msg, data}：code 1 在主线程回调 onSuccess(data)，其他或网络错误回调 onFailure(msg)
 */
public class ClientRequest {

	private static final ClientRequest INSTANCE = new ClientRequest();

	private static final Gson GSON = new Gson();

	public abstract static class Callback {
		public abstract void onSuccess(JSONObject data);

		/**
		 * Default handling only logs through LogHelper.e; a subclass can call super to keep the
		 * log.
		 */
		public void onFailure(String msg) {
			LogHelper.e(msg);
		}
	}

	public static ClientRequest with() {
		return INSTANCE;
	}

	public void post(String path, Object params, final Callback callback) {
		// params must serialize to a JSON object, such as a Map or a bean; a list or a primitive
		// makes getAsJsonObject throw.
		JsonObject body = GSON.toJsonTree(params).getAsJsonObject();
		if (!body.has("token")) {
			// The token comes from AccountManager, which gives an empty string when no account row
			// exists.
			body.addProperty("token", AccountManager.with().getToken());
		}
		TwitterRestClient.post(HostConstants.getBaseUrl() + path, "application/json", body.toString(),
				Collections.<String, String>emptyMap(), new SdkAsyncHttpStandardResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBytes) {
						try {
							JSONObject result = new JSONObject(new String(responseBytes, StandardCharsets.UTF_8));
							// A missing code reads as 0 and takes the failure branch; code 1
							// without a data object throws and ends in onFailure below.
							if (result.optInt("code") == 1) {
								callback.onSuccess(result.getJSONObject("data"));
							} else {
								callback.onFailure(result.optString("msg"));
							}
						} catch (JSONException e) {
							// Parse errors reuse the network failure path, so the caller gets the
							// generic connection message, not the server's.
							onFailure(statusCode, headers, responseBytes, e);
						}
					}

					@Override
					public void onFailure(int statusCode, Map<String, String> headers, byte[] responseBytes, Throwable error) {
						callback.onFailure("网络连接失败，请检查您的网络连接");
					}
				});
	}

	public void getUpdateResult(final Activity activity) {
		final String version = XTApiManager.with().getVersion();
		post("/sdk/update", Collections.singletonMap("version", version), new Callback() {
			@Override
			public void onSuccess(final JSONObject data) {
				if (!isNewer(data.optString("version"), version)) {
					return;
				}
				new MsgAlertDialog.Builder()
						.setTitle("发现新版本 " + data.optString("version"))
						.setMessage(data.optString("content"))
						.setOnConfirmListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url"))));
							}
						}).show(activity.getFragmentManager());
			}
		});
	}

	private static boolean isNewer(String version, String current) {
		String[] latest = version.split("\\.");
		String[] installed = current.split("\\.");
		for (int i = 0; i < Math.max(latest.length, installed.length); i++) {
			// Missing or non-numeric segments count as 0. Comparing 1.2.10 with 1.2.9 returns true
			// at the third segment, and 1.2 with 1.2.0 returns false.
			int a = i < latest.length && latest[i].matches("\\d+") ? Integer.parseInt(latest[i]) : 0;
			int b = i < installed.length && installed[i].matches("\\d+") ? Integer.parseInt(installed[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}
}
