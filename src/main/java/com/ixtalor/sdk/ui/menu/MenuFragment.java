/*
 * Menu dialog with two buttons. One switches the secondary account on the server and sends the
 * result to UserApiDispatcher listeners. The other logs out by broadcasting AuthLogoutEvent, which
 * XTApiEventReceiver turns into logout.
 */
package com.ixtalor.sdk.ui.menu;

import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import com.ixtalor.sdk.core.content.LocalBroadcastManager;
import com.ixtalor.sdk.core.util.ToastHelper;
import com.ixtalor.sdk.data.api.ClientRequest;
import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.data.model.SecondaryAccountLoginResult;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.open.data.AuthResult;
import com.ixtalor.sdk.ui.auth.UserApiDispatcher;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 悬浮窗菜单：切换小号、退出登录
 */
public class MenuFragment extends MsgAlertDialog {

	/**
	 * Buttons are added in the constructor, so the menu always shows switch before logout.
	 */
	public MenuFragment() {
		setText("菜单", null);
		addButton("切换小号", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchSecondaryAccount();
			}
		});
		addButton("退出登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocalBroadcastManager.getInstance(getActivity())
						.sendBroadcast(new Intent(Constant.getAction(getActivity(), ".AuthLogoutEvent")));
			}
		});
	}

	public void showDialog(FragmentManager fragmentManager, String tag) {
		show(fragmentManager, tag);
	}

	private void switchSecondaryAccount() {
		ClientRequest.with().post("/sdk/secondary/switch", Collections.emptyMap(), new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				// The new play token is stored before listeners run and before any automatic
				// login.
				AccountManager.with().saveSecondaryAccount(new SecondaryAccountLoginResult(data.optString("userPlayToken")));
				// Code 2 marks a successful switch and carries the current uid and token; a
				// failure sends code -2 with the uid only.
				UserApiDispatcher.with().dispatchSecondAccountSwitch(new AuthResult(2, AccountManager.with().getUid(),
						AccountManager.with().getToken(), null, null, false));
				// Automatic login runs only while the dispatcher flag, true by default, is on.
				if (UserApiDispatcher.with().isAfterSwitchAccountAutoLogin()) {
					XTApiManager.with().startAutoLogin();
				}
			}

			@Override
			public void onFailure(String msg) {
				ToastHelper.show(msg);
				UserApiDispatcher.with().dispatchSecondAccountSwitch(new AuthResult(-2, AccountManager.with().getUid(),
						null, null, null, false));
			}
		});
	}
}
