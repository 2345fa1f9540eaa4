/*
 * Sends an HTTP POST on a new background thread and hands the status, headers and body to the
 * handler on the main thread. The map overload form-encodes its parameters and calls the general
 * overload, which sets a UTF-8 content type and any extra headers. onSuccess receives only 2xx
 * responses; every other status and any connection error goes to onFailure.
 */
package com.melvenor.game.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.melvenor.game.sdk.task.SdkAsyncHttpStandardResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * POST off the main thread; the handler is called on the main thread.
 */
public class TwitterRestClient {

	/**
	 * Bound to the main looper so handler callbacks run on the UI thread.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void post(String url, HashMap<String, String> params, SdkAsyncHttpStandardResponseHandler handler) {
		Uri.Builder form = new Uri.Builder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			form.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// Parameters are percent-encoded, so a space becomes %20; an empty map gives no query, and
		// a null body is written as zero bytes.
		post(url, "application/x-www-form-urlencoded", form.build().getEncodedQuery(),
				Collections.<String, String>emptyMap(), handler);
	}

	public static void post(final String url, final String contentType, final String body,
							final Map<String, String> requestHeaders, final SdkAsyncHttpStandardResponseHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> headers = new HashMap<>();
				int status = 0;
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				IOException error = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Ten-second connect and read timeouts; exceeding either ends in an
					// IOException.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
					// Applied after Content-Type, so a caller header with that name replaces the
					// default.
					for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
					}
					status = connection.getResponseCode();
					for (String key : connection.getHeaderFields().keySet()) {
						// Only one value per header name is kept.
						headers.put(key, connection.getHeaderField(key));
					}
					// Statuses of 400 and above read the error stream, so failure bodies also
					// reach the handler.
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					byte[] chunk = new byte[4096];
					for (int n; in != null && (n = in.read(chunk)) > 0; ) {
						buffer.write(chunk, 0, n);
					}
				} catch (IOException e) {
					error = e;
				}
				final int statusCode = status;
				final byte[] responseBytes = buffer.toByteArray();
				// An IOException takes precedence; otherwise any non-2xx status, such as 404,
				// becomes an IOException with the message HTTP 404. After an early connection
				// error the status stays 0 and the body is empty.
				final Throwable failure = error != null || status / 100 == 2 ? error : new IOException("HTTP " + status);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							handler.onSuccess(statusCode, headers, responseBytes);
						} else {
							handler.onFailure(statusCode, headers, responseBytes, failure);
						}
					}
				});
			}
		}).start();
	}
}
