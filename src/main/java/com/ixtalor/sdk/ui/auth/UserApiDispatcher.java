/*
 * Process-wide singleton that passes logout and secondary-account-switch events to registered
 * listeners. It also holds the flag for automatic login after a switch, which the menu reads after
 * a successful switch.
 */
package com.ixtalor.sdk.ui.auth;

import android.app.Activity;

import com.ixtalor.sdk.open.api.OnLogoutCallbacks;
import com.ixtalor.sdk.open.api.OnSecondAccountSwitchCallbacks;
import com.ixtalor.sdk.open.data.AuthResult;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 注销与小号切换的监听，以及切换小号后是否自动弹出登录
 */
public class UserApiDispatcher {

	private static final UserApiDispatcher INSTANCE = new UserApiDispatcher();

	/**
	 * Copy-on-write sets let listeners be added during a dispatch without errors, and adding the
	 * same listener twice keeps one entry.
	 */
	private final CopyOnWriteArraySet<OnLogoutCallbacks> logoutCallbacks = new CopyOnWriteArraySet<>();

	private final CopyOnWriteArraySet<OnSecondAccountSwitchCallbacks> secondAccountSwitchCallbacks = new CopyOnWriteArraySet<>();

	/**
	 * Defaults to true, so a successful switch starts automatic login unless this is turned off.
	 */
	private boolean afterSwitchAccountAutoLogin = true;

	public static UserApiDispatcher with() {
		return INSTANCE;
	}

	public void addLogoutCallback(OnLogoutCallbacks listener) {
		logoutCallbacks.add(listener);
	}

	public void addSecondAccountSwitchCallbacks(OnSecondAccountSwitchCallbacks listener) {
		secondAccountSwitchCallbacks.add(listener);
	}

	public void setAfterSwitchAccountAutoLogin(boolean isOpen) {
		afterSwitchAccountAutoLogin = isOpen;
	}

	public boolean isAfterSwitchAccountAutoLogin() {
		return afterSwitchAccountAutoLogin;
	}

	public void setLogoutResultCallbackEvent(Activity activity) {
		// Every registered listener receives code 1, in the order the listeners were added.
		for (OnLogoutCallbacks listener : logoutCallbacks) {
			listener.onCallback(1);
		}
	}

	public void dispatchSecondAccountSwitch(AuthResult result) {
		for (OnSecondAccountSwitchCallbacks listener : secondAccountSwitchCallbacks) {
			listener.onResult(result);
		}
	}
}
