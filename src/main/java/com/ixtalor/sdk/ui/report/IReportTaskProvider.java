package com.ixtalor.sdk.ui.report;

/**
 * 在线状态上报
 */
public interface IReportTaskProvider {

    /**
     * @param type 1 上线，0 下线
     */
    void send(int type);
}
