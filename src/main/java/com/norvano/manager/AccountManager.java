/*
 * Holds the one login reply for the whole process in a static field shared by every caller; it is
 * null until set.
 */
package com.norvano.manager;

import com.norvano.model.protocol.bean.LoginMessage;

/**
 * 当前登录信息
 */
public class AccountManager {
	private static LoginMessage loginMessage;

	public static LoginMessage getLoginMessage() {
		return loginMessage;
	}

	public static void setLoginMessage(LoginMessage message) {
		loginMessage = message;
	}
}
