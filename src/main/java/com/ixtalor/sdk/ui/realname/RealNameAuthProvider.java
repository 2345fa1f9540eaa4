/*
 * Shows a real-name dialog. Submit sends the name and ID to the server; on success it stores them
 * and reports age and names to the callback, and on failure it shows a toast and reopens the
 * dialog. Cancel reports whether the stored account's idCardStatus is 1, plus the two flags set
 * earlier.
 */
package com.ixtalor.sdk.ui.realname;

import android.app.Activity;
import android.view.View;

import com.ixtalor.sdk.core.util.ToastHelper;
import com.ixtalor.sdk.data.api.ClientRequest;
import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证框：姓名与身份证号交给服务器，服务器给出年龄后写入账号；取消时按账号能否跳过实名回调
 */
public class RealNameAuthProvider implements IRealNameAuthProvider {

	/**
	 * Not read by the dialog itself; cancel passes both flags back unchanged.
	 */
	private boolean visitors;

	private boolean onlineTimeOut;

	/**
	 * Must be set before any button is tapped, because both handlers call it without checking for
	 * null.
	 */
	private OnRealNameAuthResultCallback callback;

	@Override
	public IRealNameAuthProvider setVisitors(boolean visitors) {
		this.visitors = visitors;
		return this;
	}

	@Override
	public IRealNameAuthProvider setOnlineTimeOut(boolean onlineTimeOut) {
		this.onlineTimeOut = onlineTimeOut;
		return this;
	}

	@Override
	public void setOnRealNameAuthResultCallback(OnRealNameAuthResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void showRealNameAuthAlertDialog(final Activity activity) {
		final MsgAlertDialog dialog = new MsgAlertDialog();
		dialog.setText("实名认证", "根据国家防沉迷规定，请填写真实姓名与身份证号")
				.addInput("真实姓名")
				.addInput("身份证号")
				.addButton("提交", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submit(activity, dialog.getInput(0), dialog.getInput(1));
					}
				})
				.addButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SdkConfiguration configuration = AccountManager.with().getSdkConfiguration();
						// True only when a stored configuration exists with status 1; with no
						// stored account it is false.
						callback.onRealNameAuthCancel(configuration != null && configuration.getIdCardStatus() == 1,
								visitors, onlineTimeOut);
					}
				});
		dialog.setCancelable(false);
		dialog.show(activity.getFragmentManager(), "xt_real_name_dialog");
	}

	private void submit(final Activity activity, final String realName, final String idCard) {
		Map<String, String> params = new HashMap<>();
		params.put("realName", realName);
		params.put("idCard", idCard);
		ClientRequest.with().post("/sdk/user/realname", params, new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				// Stored before the callback so the callback sees the updated account.
				AccountManager.with().updateRealName(realName, idCard);
				// Age defaults to 0 when the response lacks it.
				callback.onRealNameAuthCompleted(data.optInt("age"), AccountManager.with().getName(), realName, idCard);
			}

			@Override
			public void onFailure(String msg) {
				ToastHelper.show(msg);
				// The new dialog starts with empty fields.
				showRealNameAuthAlertDialog(activity);
			}
		});
	}
}
