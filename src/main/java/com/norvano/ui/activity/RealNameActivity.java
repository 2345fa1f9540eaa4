/*
 * Real-name form. A caller starts it through startRealNameActivity, which keeps the listener and
 * the success text in static fields. The form posts the trimmed name and ID number, plus the
 * launch type, to /Api/Member/RealName. On success it sets AppConstants.isautonym to 1, hands the
 * kept text to the listener and closes.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.listener.ApiListenerInfo;

import java.util.HashMap;

/**
 * 实名认证界面：姓名与身份证号交给后台，成功后 isautonym 置 1，把 result 交给监听并关闭
 */
public class RealNameActivity extends Activity {
	private static ApiListenerInfo listener;
	private static String result;

	/**
	 * The fields are static, so only the latest caller's listener and text are kept; a second
	 * start before submitting replaces the first.
	 */
	public static void startRealNameActivity(Context context, int type, ApiListenerInfo apiListenerInfo, String success) {
		listener = apiListenerInfo;
		result = success;
		context.startActivity(new Intent(context, RealNameActivity.class).putExtra("type", type));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "kl_activity_realname", "layout"));
		final EditText nameView = findViewById(AppConfig.resourceId(this, "kl_realname", "id"));
		final EditText idCardView = findViewById(AppConfig.resourceId(this, "kl_idcard", "id"));
		findViewById(AppConfig.resourceId(this, "kl_submit", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<>();
				params.put("realname", nameView.getText().toString().trim());
				params.put("idcard", idCardView.getText().toString().trim());
				// Falls back to 0 when the extra is missing; PlayTest sees type 3 in the intent
				// started after login.
				params.put("type", String.valueOf(getIntent().getIntExtra("type", 0)));
				submit(params);
			}
		});
	}

	private void submit(HashMap<String, String> params) {
		HttpRequestClient.sendPostRequest("/Api/Member/RealName", params, Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
			@Override
			public void onSuccess(Object bean) {
				AppConstants.isautonym = 1;
				// Null when the screen was never started through startRealNameActivity; then only
				// the flag is set and the screen closes.
				if (listener != null) {
					listener.onSuccess(result);
				}
				finish();
			}
		});
	}
}
