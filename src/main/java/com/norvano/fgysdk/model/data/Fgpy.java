/*
 * Has getters only, so its fields are filled by reflection-based deserialization such as the Gson
 * call in HttpRequestClient.
 */
package com.norvano.fgysdk.model.data;

/**
 * FusionPay 的应答：payself "0" 走通道支付，其他打开 purl
 */
public class Fgpy {
	private String payself;
	private String uid;
	private String orderid;
	private String purl;

	public String getPayself() {
		return payself;
	}

	public String getUid() {
		return uid;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPurl() {
		return purl;
	}
}
