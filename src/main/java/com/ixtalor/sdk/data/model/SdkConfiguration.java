package com.ixtalor.sdk.data.model;

import java.io.Serializable;

/**
 * 登录账号的实名与防沉迷配置
 */
public class SdkConfiguration implements Serializable {
    /**
     * 非 0：游客
     */
    private final int visitors;
    /**
     * 非 0：在线时长已满
     */
    private final int visitorTimeOut;
    private final String idCard;
    private final String realName;
    /**
     * 实名入口：0 关闭，1 可跳过，其他必须实名
     */
    private final int idCardStatus;

    public SdkConfiguration(int visitors, int visitorTimeOut, String idCard, String realName, int idCardStatus) {
        this.visitors = visitors;
        this.visitorTimeOut = visitorTimeOut;
        this.idCard = idCard;
        this.realName = realName;
        this.idCardStatus = idCardStatus;
    }

    public int getVisitors() {
        return visitors;
    }

    public int getVisitorTimeOut() {
        return visitorTimeOut;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }

    public int getIdCardStatus() {
        return idCardStatus;
    }
}
