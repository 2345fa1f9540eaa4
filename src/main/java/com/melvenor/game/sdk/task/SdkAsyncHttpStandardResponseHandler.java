package com.melvenor.game.sdk.task;

import java.util.Map;

/**
 * Answer of TwitterRestClient on the main thread: 2xx to onSuccess, another status or an I/O error to onFailure.
 */
public abstract class SdkAsyncHttpStandardResponseHandler {

	public abstract void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBytes);

	public abstract void onFailure(int statusCode, Map<String, String> headers, byte[] responseBytes, Throwable error);
}
