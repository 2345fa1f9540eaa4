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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 框架的表单 POST：在后台线程请求，在主线程回调
 */
public class TwitterRestClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(final String url, final HashMap<String, String> params, final SdkAsyncHttpStandardResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> headers = new HashMap<>();
                int status = 0;
                byte[] body = null;
                Throwable error = null;
                try {
                    Uri.Builder form = new Uri.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
                    }
                    status = connection.getResponseCode();
                    for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                        if (entry.getKey() != null) {
                            headers.put(entry.getKey(), entry.getValue().get(0));
                        }
                    }
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    body = buffer.toByteArray();
                } catch (IOException e) {
                    error = e;
                }
                final int statusCode = status;
                final byte[] responseBytes = body;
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
