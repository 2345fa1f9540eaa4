/*
 * One callback with untyped data; GameActivity appends it to its status text after a payment.
 */
package com.norvano.listener;

/**
 * 支付、实名等结果回调
 */
public interface ApiListenerInfo {
	void onSuccess(Object data);
}
