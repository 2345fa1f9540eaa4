package com.melvenor.game.sdk.task;

import java.util.Map;

/**
 * TwitterRestClient 的应答，在主线程回调：2xx 走 onSuccess，其余状态码或网络异常走 onFailure
 */
public abstract class SdkAsyncHttpStandardResponseHandler {

    public abstract void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBytes);

    public abstract void onFailure(int statusCode, Map<String, String> headers, byte[] responseBytes, Throwable error);
}
