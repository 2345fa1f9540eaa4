/*
 * Immutable reply holder built from result, msg and data; data is an Object, so callers cast it to
 * what they expect.
 */
package com.norvano.common.network.result;

/**
 * 后台应答 {result, msg, data}；data 为 JSON 对象时是请求的类型，否则是它的文本
 */
public class BaseBean {
	private final boolean result;
	private final String msg;
	private final Object data;

	public BaseBean(boolean result, String msg, Object data) {
		this.result = result;
		this.msg = msg;
		this.data = data;
	}

	public boolean isResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}
}
