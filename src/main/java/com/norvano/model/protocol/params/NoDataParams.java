package com.norvano.model.protocol.params;

/**
 * 没有参数的请求
 */
public class NoDataParams {
}
