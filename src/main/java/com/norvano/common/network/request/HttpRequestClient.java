package com.norvano.common.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConstants;
import com.norvano.utils.LogUtil;
import com.norvano.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 后台请求：参数以 JSON POST 到 manifest 的 KL_BASE_URL + path，带上 FusionInit 下发的 Sessid 与 Token。
 * 结果在主线程回调：先 onResponse，result 为 true 时再 onSuccess；网络或解析错误走 onFailure
 */
public class HttpRequestClient {

    private static final Gson GSON = new Gson();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void sendPostRequest(String path, Object params, final Class<T> clazz, final ResultHandler<T> handler) {
        final String url = Utils.getMetaData(handler.context, "KL_BASE_URL") + path;
        final String body = GSON.toJson(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (AppConstants.Sessid != null) {
                        connection.setRequestProperty("Sessid", AppConstants.Sessid);
                        connection.setRequestProperty("Token", AppConstants.Token);
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            buffer.write(chunk, 0, n);
                        }
                    }
                    JsonObject root = JsonParser.parseString(buffer.toString("UTF-8")).getAsJsonObject();
                    JsonElement data = root.get("data");
                    Object value = data == null || data.isJsonNull() ? null
                            : data.isJsonObject() ? GSON.fromJson(data, clazz)
                            : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    final BaseBean bean = new BaseBean(root.get("result").getAsBoolean(),
                            root.has("msg") ? root.get("msg").getAsString() : "", value);
                    MAIN.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            handler.onResponse(bean);
                            if (bean.isResult()) {
                                handler.onSuccess((T) bean.getData());
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    public abstract static class ResultHandler<T> {
        protected final Context context;

        public ResultHandler(Context context) {
            this.context = context;
        }

        public abstract void onSuccess(T bean);

        /**
         * 每个应答都会先到这里，包括 result 为 false 的
         */
        public void onResponse(BaseBean bean) {
        }

        public void onFailure(Throwable e) {
            LogUtil.e("request failure: " + e);
        }
    }
}
