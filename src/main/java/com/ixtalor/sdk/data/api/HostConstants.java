/*
 * Keeps one static base URL; initUrl must run before getBaseUrl, which returns null until then.
 */
package com.ixtalor.sdk.data.api;

/**
 * SDK服务器地址，由初始化参数的 ipAddress 得到
 */
public class HostConstants {

	private static String baseUrl;

	public static void initUrl(String ipAddress) {
		baseUrl = ipAddress.startsWith("http") ? ipAddress : "http://" + ipAddress;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}
}
