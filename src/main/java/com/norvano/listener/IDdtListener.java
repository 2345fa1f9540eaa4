/*
 * Generic success callback; KLSDK uses it with LoginMessageInfo and ResCertificate.
 */
package com.norvano.listener;

/**
 * 带数据的结果回调（登录信息、实名证书）
 */
public interface IDdtListener<T> {
	void onSuccess(T t);
}
