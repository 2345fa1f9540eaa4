/*
 * Mutable holder for a single token, read and written through its accessors.
 */
package com.norvano.fgysdk.model.data;

/**
 * 通道登录得到的用户
 */
public class Fguser {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
