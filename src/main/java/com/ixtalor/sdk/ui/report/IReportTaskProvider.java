/*
 * Declares sending an online-status report with a type code.
 */
package com.ixtalor.sdk.ui.report;

/**
 * 在线状态上报
 */
public interface IReportTaskProvider {

	void send(int type);
}
