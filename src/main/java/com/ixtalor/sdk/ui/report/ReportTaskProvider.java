/*
 * Posts the type to the report endpoint only when an auth token is stored; the response is
 * ignored.
 */
package com.ixtalor.sdk.ui.report;

import android.app.Activity;

import com.ixtalor.sdk.data.api.ClientRequest;
import com.ixtalor.sdk.data.db.AccountManager;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 把登录账号的上线、下线状态报给服务器；未登录时不报
 */
public class ReportTaskProvider implements IReportTaskProvider {

	public ReportTaskProvider(Activity activity) {
	}

	@Override
	public void send(int type) {
		if (!AccountManager.with().isAuthToken()) {
			return;
		}
		// The type is sent unchanged as the only parameter.
		ClientRequest.with().post("/sdk/user/report", Collections.singletonMap("type", type), new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
			}
		});
	}
}
