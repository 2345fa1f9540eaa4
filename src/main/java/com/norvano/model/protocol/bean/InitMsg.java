/*
 * Init reply with getters only and no setters. selflogin is an int; when it is 1, login goes to
 * KLLoginActivity, as LoginTest checks through the started intent.
 */
package com.norvano.model.protocol.bean;

/**
 * FusionInit 的应答
 */
public class InitMsg {
	private String sessid;
	private String token;
	private String qq;
	private String phone;
	private int selflogin;
	private String serviceqq;
	private String h5LoginLink;

	public String getSessid() {
		return sessid;
	}

	public String getToken() {
		return token;
	}

	public String getQq() {
		return qq;
	}

	public String getPhone() {
		return phone;
	}

	public int getSelflogin() {
		return selflogin;
	}

	public String getServiceqq() {
		return serviceqq;
	}

	public String getH5LoginLink() {
		return h5LoginLink;
	}
}
