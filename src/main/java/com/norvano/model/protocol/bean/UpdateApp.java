/*
 * Update reply. newversion is a boxed Boolean, so it is null when absent, and versionurl is the
 * address the update button opens.
 */
package com.norvano.model.protocol.bean;

/**
 * SdkUpdate 的应答：updatetype "2" 可选更新，其他强制更新
 */
public class UpdateApp {
	private Boolean newversion;
	private String updatetype;
	private String versionurl;
	private String updatecontent;

	public Boolean getNewversion() {
		return newversion;
	}

	public String getUpdatetype() {
		return updatetype;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}
}
