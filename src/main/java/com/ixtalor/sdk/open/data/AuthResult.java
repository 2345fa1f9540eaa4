/*
 * Immutable result with a code, account identifiers and real-name data. The static factories fill
 * only the fields a real-name outcome needs and leave the others null.
 */
package com.ixtalor.sdk.open.data;

import java.io.Serializable;

/**
 * 登录、实名认证与小号切换的结果
 */
public class AuthResult implements Serializable {
	private final int code;
	private final String uid;
	private final String token;
	private final String idCard;
	private final String realName;
	private final boolean isAtOnce;

	public AuthResult(int code, String uid, String token, String idCard, String realName, boolean isAtOnce) {
		this.code = code;
		this.uid = uid;
		this.token = token;
		this.idCard = idCard;
		this.realName = realName;
		this.isAtOnce = isAtOnce;
	}

	/**
	 * Completed at once: code 1, isAtOnce true, no uid and no token.
	 */
	public static AuthResult buildRealNameAuthResult(String realName, String idCard) {
		return new AuthResult(1, null, null, idCard, realName, true);
	}

	/**
	 * Only the code is set; the strings stay null and isAtOnce is false.
	 */
	public static AuthResult buildRealNameAuthResult(int code) {
		return new AuthResult(code, null, null, null, null, false);
	}

	public static AuthResult buildRealNameAuthResult(String uid, String realName, String idCard, boolean isAtOnce) {
		// The code follows isAtOnce: true gives 1, false gives 0.
		return new AuthResult(isAtOnce ? 1 : 0, uid, null, idCard, realName, isAtOnce);
	}

	public int getCode() {
		return code;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getRealName() {
		return realName;
	}

	public boolean isAtOnce() {
		return isAtOnce;
	}

	@Override
	public String toString() {
		return "AuthResult{code=" + code + ", uid='" + uid + "', token='" + token + "', idCard='" + idCard
				+ "', realName='" + realName + "', isAtOnce=" + isAtOnce + "}";
	}
}
