package com.ixtalor.sdk.data.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalor.sdk.core.task.TaskControllerImpl;
import com.ixtalor.sdk.core.util.LogHelper;
import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * SDK服务器接口：参数（Map 或 Bean）以 JSON POST 到 HostConstants 的地址，没有 token 时带上登录账号的 token。
 * 应答 {code, msg, data}：code 1 在主线程回调 onSuccess(data)，其他或网络错误回调 onFailure(msg)
 */
public class ClientRequest {

    private static final ClientRequest INSTANCE = new ClientRequest();

    private static final Gson GSON = new Gson();

    public abstract static class Callback {
        public abstract void onSuccess(JSONObject data);

        public void onFailure(String msg) {
            LogHelper.e(msg);
        }
    }

    public static ClientRequest with() {
        return INSTANCE;
    }

    public void post(final String path, Object params, final Callback callback) {
        final JsonObject body = GSON.toJsonTree(params).getAsJsonObject();
        if (!body.has("token")) {
            body.addProperty("token", AccountManager.with().getToken());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(HostConstants.getBaseUrl() + path).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            buffer.write(chunk, 0, n);
                        }
                    }
                    response = new JSONObject(buffer.toString("UTF-8"));
                } catch (Exception e) {
                    response = null;
                }
                final JSONObject result = response;
                TaskControllerImpl.with().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure("网络连接失败，请检查您的网络连接");
                        } else if (result.optInt("code") == 1) {
                            JSONObject data = result.optJSONObject("data");
                            callback.onSuccess(data == null ? new JSONObject() : data);
                        } else {
                            callback.onFailure(result.optString("msg"));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 检测SDK版本：服务器版本比 getVersion() 新时弹出更新提示，确认后打开下载地址
     */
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
            int a = i < latest.length && latest[i].matches("\\d+") ? Integer.parseInt(latest[i]) : 0;
            int b = i < installed.length && installed[i].matches("\\d+") ? Integer.parseInt(installed[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }
}
