/*
 * Immutable; Gson writes it as one field under the key data.
 */
package com.norvano.fgysdk.model.protocol.params;

/**
 * FusionLogin 的参数：Base64 编码的 {"token": …}
 */
public class FygLoginParams {
	private final String data;

	public FygLoginParams(String data) {
		this.data = data;
	}
}
