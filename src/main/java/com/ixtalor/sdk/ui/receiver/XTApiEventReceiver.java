/*
 * Dispatches local SDK broadcasts to a single XTApiEventCallbacks, choosing the call by the
 * action's suffix after the app-specific prefix. Events that arrive while no callback is set are
 * dropped.
 */
package com.ixtalor.sdk.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.open.data.AuthResult;

/**
 * 把SDK的广播（Constant.getAction 的后缀）转成 XTApiEventCallbacks 的调用。
 * 附加数据：config（SdkConfiguration）、result（AuthResult）、finish（防沉迷任务结束）、code（充值结果）
 */
public class XTApiEventReceiver extends BroadcastReceiver {

	private XTApiEventCallbacks callbacks;

	/**
	 * Replaces any earlier callback, so only one receives events.
	 */
	public void addOnEventCallback(XTApiEventCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void removeOnEventCallback() {
		callbacks = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callbacks == null) {
			return;
		}
		// Strips the prefix returned by getAction with an empty suffix, so prefix plus
		// .GameRechargeResult leaves .GameRechargeResult. Unknown suffixes match no case and are
		// ignored.
		switch (intent.getAction().substring(Constant.getAction(context, "").length())) {
			case ".CheckRealNameAuthState":
				callbacks.onCheckRealNameAuth((SdkConfiguration) intent.getSerializableExtra("config"),
						(AuthResult) intent.getSerializableExtra("result"));
				break;
			case ".RealNameAuthentication":
				callbacks.onRealNameAuthResult((AuthResult) intent.getSerializableExtra("result"));
				break;
			case ".AntiAddictionTask":
				// Without the finish extra, the alert is shown.
				if (intent.getBooleanExtra("finish", false)) {
					callbacks.onFinishAntiAddictionTask();
				} else {
					callbacks.showAntiAddictionAlertDialog();
				}
				break;
			case ".GameRechargeResult":
				// A missing code reads as -1.
				callbacks.onGameRechargeResult(intent.getIntExtra("code", -1));
				break;
			case ".AuthLogoutEvent":
				callbacks.logout();
				break;
			case ".ExitGameCallback":
				callbacks.onExitGame();
				break;
		}
	}
}
