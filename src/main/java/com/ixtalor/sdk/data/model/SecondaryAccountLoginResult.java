/*
 * Immutable holder of one token, stored and restored through AccountManager's secondary_account
 * table.
 */
package com.ixtalor.sdk.data.model;

/**
 * 小号登录结果：游戏内使用与充值的凭证
 */
public class SecondaryAccountLoginResult {
	private final String userPlayToken;

	public SecondaryAccountLoginResult(String userPlayToken) {
		this.userPlayToken = userPlayToken;
	}

	public String getUserPlayToken() {
		return userPlayToken;
	}
}
