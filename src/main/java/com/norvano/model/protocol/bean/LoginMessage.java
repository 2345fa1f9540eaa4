/*
 * Login reply with getters only; KLLoginActivity stores it in AccountManager and saves its uname,
 * psd and uid for the next launch.
 */
package com.norvano.model.protocol.bean;

/**
 * 登录应答
 */
public class LoginMessage {
	private String uid;
	private String uname;
	private String psd;
	private String token;

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getPsd() {
		return psd;
	}

	public String getToken() {
		return token;
	}
}
