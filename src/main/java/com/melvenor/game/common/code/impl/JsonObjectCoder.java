package com.melvenor.game.common.code.impl;

/**
 * JSON 编解码器占位：FgysdkClient 只创建它，不调用任何方法
 */
public class JsonObjectCoder {
}
