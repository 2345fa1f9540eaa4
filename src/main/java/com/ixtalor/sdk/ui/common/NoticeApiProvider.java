/*
 * Posts a notice request and, when the response has content, shows it in a one-button dialog.
 */
package com.ixtalor.sdk.ui.common;

import android.app.Activity;

import com.ixtalor.sdk.data.api.ClientRequest;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 从服务器取公告，有内容时弹窗显示
 */
public class NoticeApiProvider implements INoticeApiProvider {

	@Override
	public void getNoticeContent(final Activity activity) {
		ClientRequest.with().post("/sdk/notice", Collections.emptyMap(), new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				// optString returns an empty string for a missing key, so absent or empty content
				// shows nothing.
				if (!data.optString("content").isEmpty()) {
					new MsgAlertDialog.Builder()
							.setTitle(data.optString("title", "公告"))
							.setMessage(data.optString("content"))
							.show(activity.getFragmentManager());
				}
			}
		});
	}
}
