/*
 * Sends a parameter object as JSON to a path under the manifest base URL and parses the reply into
 * a BaseBean before calling a ResultHandler. The handler supplies the Context for both the URL
 * lookup and its toasts, and subclasses override only the callbacks they need.
 */
package com.norvano.common.network.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenor.game.common.TwitterRestClient;
import com.melvenor.game.sdk.task.SdkAsyncHttpStandardResponseHandler;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConstants;
import com.norvano.utils.LogUtil;
import com.norvano.utils.ToastUtils;
import com.norvano.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON POST of the params to the backend (manifest KL_BASE_URL) with the session from FusionInit. On the main
 * thread: onResponse for every answer, then onSuccess when its result is true; onFailure on an error. By
 * default a refusal and a network error are shown as a toast.
 */
public class HttpRequestClient {

	/**
	 * One shared Gson both writes the params and reads object data.
	 */
	private static final Gson GSON = new Gson();

	public static <T> void sendPostRequest(String path, Object params, final Class<T> clazz, final ResultHandler<T> handler) {
		Map<String, String> headers = new HashMap<>();
		// Both headers are added only once Sessid is set; Token goes in with it even if it is
		// still null.
		if (AppConstants.Sessid != null) {
			headers.put("Sessid", AppConstants.Sessid);
			headers.put("Token", AppConstants.Token);
		}
		// The path is appended with no separator, so a base ending in / and the path x give
		// base/x.
		TwitterRestClient.post(Utils.getMetaData(handler.context, "KL_BASE_URL") + path, "application/json",
				GSON.toJson(params), headers, new SdkAsyncHttpStandardResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBytes) {
						BaseBean bean;
						try {
							// Any parse problem here is a RuntimeException: a non-object body, a
							// missing result or msg, or a JSON null msg each ends in onFailure
							// instead of onResponse.
							JsonObject root = JsonParser.parseString(new String(responseBytes, StandardCharsets.UTF_8)).getAsJsonObject();
							JsonElement data = root.get("data");
							// Absent or JSON null data becomes null, an object becomes clazz
							// through Gson, and a primitive becomes its text, e.g. "data": 5 gives
							// "5".
							bean = new BaseBean(root.get("result").getAsBoolean(), root.get("msg").getAsString(),
									data == null || data.isJsonNull() ? null
											: data.isJsonObject() ? GSON.fromJson(data, clazz) : data.getAsString());
						} catch (RuntimeException e) {
							handler.onFailure(e);
							return;
						}
						// onResponse runs first for every parsed reply, including result false,
						// where the default shows msg as a toast.
						handler.onResponse(bean);
						if (bean.isResult()) {
							// The cast is unchecked: when data was text, onSuccess receives that
							// String whatever T is.
							handler.onSuccess((T) bean.getData());
						}
					}

					@Override
					public void onFailure(int statusCode, Map<String, String> headers, byte[] responseBytes, Throwable error) {
						// A non-2xx status or an I/O error goes straight to the handler, with no
						// BaseBean built.
						handler.onFailure(error);
					}
				});
	}

	public abstract static class ResultHandler<T> {
		/**
		 * Read by sendPostRequest for the base URL and by the default callbacks for toasts.
		 */
		protected final Context context;

		public ResultHandler(Context context) {
			this.context = context;
		}

		public abstract void onSuccess(T bean);

		public void onResponse(BaseBean bean) {
			if (!bean.isResult()) {
				ToastUtils.showShort(context, bean.getMsg());
			}
		}

		public void onFailure(Throwable e) {
			LogUtil.e("request failure: " + e);
			ToastUtils.showShort(context, "网络连接失败，请检查您的网络连接");
		}
	}
}
