/*
 * Real-name query result; LoginTest sees a null msg after channel login, and false with a message
 * after self login.
 */
package com.norvano.model.protocol.bean;

/**
 * 实名证书查询结果
 */
public class ResCertificate {
	private boolean result;
	private String msg;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
