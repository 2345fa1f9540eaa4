/*
 * Immutable uid, name and token handed to the game after login; the constructor sets them once and
 * they are only read afterwards.
 */
package com.norvano.model.data;

/**
 * 交给游戏的登录结果
 */
public class LoginMessageInfo {
	private final String uid;
	private final String uname;
	private final String token;

	public LoginMessageInfo(String uid, String uname, String token) {
		this.uid = uid;
		this.uname = uname;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getToken() {
		return token;
	}
}
