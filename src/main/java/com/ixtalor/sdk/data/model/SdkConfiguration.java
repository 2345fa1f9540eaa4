/*
 * Immutable snapshot of one account's real-name and visitor settings; it is Serializable, so it
 * can be put in a Bundle or Intent.
 */
package com.ixtalor.sdk.data.model;

import java.io.Serializable;

/**
 * 登录账号的实名与防沉迷配置
 */
public class SdkConfiguration implements Serializable {
	private final int visitors;
	private final int visitorTimeOut;
	private final String idCard;
	private final String realName;
	private final int idCardStatus;

	/**
	 * Argument order matches the columns AccountManager reads: visitors, visitorTimeOut, idCard,
	 * realName, idCardStatus.
	 */
	public SdkConfiguration(int visitors, int visitorTimeOut, String idCard, String realName, int idCardStatus) {
		this.visitors = visitors;
		this.visitorTimeOut = visitorTimeOut;
		this.idCard = idCard;
		this.realName = realName;
		this.idCardStatus = idCardStatus;
	}

	public int getVisitors() {
		return visitors;
	}

	public int getVisitorTimeOut() {
		return visitorTimeOut;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getRealName() {
		return realName;
	}

	public int getIdCardStatus() {
		return idCardStatus;
	}
}
