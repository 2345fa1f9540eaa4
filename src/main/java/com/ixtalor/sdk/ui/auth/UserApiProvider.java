/*
 * Runs login: a dialog offers account-and-password or guest login, and the chosen request goes to
 * the server. On success the account is saved, then a second request logs in the secondary
 * account. Only when both succeed does the caller get onAuthSuccess, followed by a local
 * CheckRealNameAuthState broadcast carrying the configuration and result. Any failure shows a
 * toast, reopens the login dialog and reports onAuthFailure, so the user returns to the login form
 * until an attempt succeeds.
 */
package com.ixtalor.sdk.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtalor.sdk.core.content.LocalBroadcastManager;
import com.ixtalor.sdk.core.util.ToastHelper;
import com.ixtalor.sdk.data.api.ClientRequest;
import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.data.model.SecondaryAccountLoginResult;
import com.ixtalor.sdk.open.api.OnAuthCallbacks;
import com.ixtalor.sdk.open.api.OnUserPlayerCharactersCallbacks;
import com.ixtalor.sdk.open.data.AuthResult;
import com.ixtalor.sdk.open.data.RoleBody;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号服务：登录框（账号密码或游客）→ 服务器 → 保存账号并登录小号 → onAuthSuccess，再发出 CheckRealNameAuthState
 */
public class UserApiProvider implements IUserApiProvider {

	/**
	 * Supplies the fragment manager for dialogs and the context for broadcasts.
	 */
	private final Activity activity;

	/**
	 * Set by login and cleared by onDestroy; null-checked because showAuthDialog can also run
	 * without login.
	 */
	private OnAuthCallbacks listener;

	public UserApiProvider(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void login(OnAuthCallbacks listener) {
		this.listener = listener;
		showAuthDialog();
	}

	@Override
	public void showAuthDialog() {
		// A new dialog is built on each call, so retries start with empty inputs.
		final MsgAlertDialog dialog = new MsgAlertDialog();
		dialog.setText("账号登录", null)
				.addInput("账号")
				.addInput("密码")
				.addButton("登录", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> params = new HashMap<>();
						// Indexes follow addInput order: 0 is the account and 1 the password. The
						// dialog is already dismissed at this point, but its input views still
						// hold the text.
						params.put("account", dialog.getInput(0));
						params.put("password", dialog.getInput(1));
						auth("/sdk/user/login", params);
					}
				})
				.addButton("游客登录", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Guest login sends no parameters.
						auth("/sdk/user/guest", Collections.<String, String>emptyMap());
					}
				});
		dialog.setCancelable(false);
		dialog.show(activity.getFragmentManager(), "xt_auth_dialog");
	}

	private void auth(String path, Map<String, String> params) {
		ClientRequest.with().post(path, params, new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				// Missing numeric fields read as 0 and missing strings as empty, through optInt
				// and optString.
				final SdkConfiguration configuration = new SdkConfiguration(data.optInt("visitors"),
						data.optInt("visitorTimeOut"), data.optString("idCard"), data.optString("realName"),
						data.optInt("idCardStatus"));
				final AuthResult result = new AuthResult(1, data.optString("uid"), data.optString("token"),
						configuration.getIdCard(), configuration.getRealName(), false);
				// Saved before the secondary login; if that step fails the account is cleared
				// again, so a half-finished login does not stay stored.
				AccountManager.with().saveAccount(result.getUid(), data.optString("name"), result.getToken(), configuration);
				ClientRequest.with().post("/sdk/secondary/login", Collections.emptyMap(), new ClientRequest.Callback() {
					@Override
					public void onSuccess(JSONObject data) {
						AccountManager.with().saveSecondaryAccount(new SecondaryAccountLoginResult(data.optString("userPlayToken")));
						if (listener != null) {
							listener.onAuthSuccess(result);
						}
						// Sent after the caller's success callback; XTApiEventReceiver turns it
						// into onCheckRealNameAuth.
						LocalBroadcastManager.getInstance(activity).sendBroadcast(
								new Intent(Constant.getAction(activity, ".CheckRealNameAuthState"))
										.putExtra("config", configuration)
										.putExtra("result", result));
					}

					@Override
					public void onFailure(String msg) {
						AccountManager.with().clearAccount();
						failure(msg);
					}
				});
			}

			@Override
			public void onFailure(String msg) {
				failure(msg);
			}
		});
	}

	/**
	 * Reopens the login dialog before notifying the listener, so every failed attempt leads back
	 * to a fresh login form.
	 */
	private void failure(String msg) {
		ToastHelper.show(msg);
		showAuthDialog();
		if (listener != null) {
			listener.onAuthFailure(msg);
		}
	}

	@Override
	public void logout(String token) {
		// The response body is not used.
		ClientRequest.with().post("/sdk/user/logout", Collections.singletonMap("token", token), new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
			}
		});
	}

	@Override
	public void setUserPlayerCharacters(RoleBody body, final OnUserPlayerCharactersCallbacks listener) {
		ClientRequest.with().post("/sdk/role/report", body, new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				listener.onSuccess();
			}

			@Override
			public void onFailure(String msg) {
				listener.onFailure(msg);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Drops the callback so later login results reach no listener.
		listener = null;
	}
}
