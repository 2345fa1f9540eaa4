/*
 * Self-login screen. It prefills the last saved account and password, posts them to
 * /Api/Common/SelfLogin when the button is tapped and, on success, records the reply in
 * AccountManager, saves it through Seference, tells KLSDK to wrap the login and closes.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.constants.AppConfig;
import com.norvano.manager.AccountManager;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.utils.Seference;
import com.norvano.utils.ToastUtils;

import java.util.HashMap;

/**
 * 自带登录界面（SELFLOGIN 1）：账号密码登录后台，成功后交给 KLSDK.wrapLoginInfo 并关闭
 */
public class KLLoginActivity extends Activity {
	private Seference seference;
	private EditText accountView;
	private EditText passwordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "kl_activity_login", "layout"));
		// Must exist before the fields are prefilled below; they show empty strings when nothing
		// has been saved.
		seference = new Seference(this);
		accountView = findViewById(AppConfig.resourceId(this, "kl_account", "id"));
		passwordView = findViewById(AppConfig.resourceId(this, "kl_password", "id"));
		accountView.setText(seference.getAccount());
		passwordView.setText(seference.getPassword());
		findViewById(AppConfig.resourceId(this, "kl_login", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is trimmed but the password is sent exactly as typed, so spaces
				// around it count.
				login(accountView.getText().toString().trim(), passwordView.getText().toString());
			}
		});
	}

	private void login(String account, String password) {
		// An account that is empty after trimming, or an empty password, stops here with a toast
		// and sends no request; LoginTest taps once with an empty account to see this.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			ToastUtils.showShort(this, "请输入账号和密码");
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("uname", account);
		params.put("psd", password);
		HttpRequestClient.sendPostRequest("/Api/Common/SelfLogin", params, LoginMessage.class, new HttpRequestClient.ResultHandler<LoginMessage>(this) {
			@Override
			public void onSuccess(LoginMessage bean) {
				// The reply is stored before wrapLoginInfo runs, and the saved values come from
				// the reply, not from the typed text.
				AccountManager.setLoginMessage(bean);
				seference.saveAccount(bean.getUname(), bean.getPsd(), bean.getUid());
				KLSDK.getInstance().wrapLoginInfo();
				finish();
			}
		});
	}
}
