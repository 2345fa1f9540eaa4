/*
 * Polls the server's online-time endpoint from the main thread and passes each state to the result
 * callback. A state below 2 schedules the next poll; 2 or higher stops polling and shows a timeout
 * dialog chosen by the realName flag from startTask. Replies that arrive after finishTask are
 * dropped through the running flag, because removing a posted Runnable cannot cancel a request
 * already sent.
 */
package com.ixtalor.sdk.ui.addiction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtalor.sdk.core.content.LocalBroadcastManager;
import com.ixtalor.sdk.core.task.TaskControllerImpl;
import com.ixtalor.sdk.data.api.ClientRequest;
import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 防沉迷：定时向服务器查询在线时长状态并回调。进入 1 时发出 AntiAddictionTask 提醒，
 * 2 与 3 停止计时并弹出与玩家相符的超时框；超时框的“退出游戏”发出 ExitGameCallback
 */
public class AntiAddictionProvider implements IAntiAddictionProvider {

	/**
	 * 60 × 1000 = 60000 ms, the gap between a reply and the next poll, after success or failure.
	 */
	public static final long INTERVAL = 60 * 1000;

	private final Activity activity;

	private OnAntiAddictionResultCallback callback;

	/**
	 * The visitor and timeout flags are only passed on to the real-name dialog opened from the
	 * visitor timeout dialog.
	 */
	private boolean visitors;

	private boolean onlineTimeOut;

	private boolean realName;

	/**
	 * Cleared by finishTask and checked in both reply branches, so late replies neither report nor
	 * reschedule.
	 */
	private boolean running;

	/**
	 * Holds the previous state, so the state-1 broadcast fires only when 1 is entered: the states
	 * 0, 1, 1, 0, 1 broadcast on the second and fifth polls.
	 */
	private int lastState;

	private final Runnable task = new Runnable() {
		@Override
		public void run() {
			// An empty map sends only the token that ClientRequest adds.
			ClientRequest.with().post("/sdk/user/online", Collections.emptyMap(), new ClientRequest.Callback() {
				@Override
				public void onSuccess(JSONObject data) {
					if (running) {
						onState(data.optInt("state"));
					}
				}

				@Override
				public void onFailure(String msg) {
					super.onFailure(msg);
					if (running) {
						TaskControllerImpl.with().postDelayed(task, INTERVAL);
					}
				}
			});
		}
	};

	public AntiAddictionProvider(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnAntiAddictionCallback(OnAntiAddictionResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void startTask(boolean realName) {
		this.realName = realName;
		running = true;
		lastState = 0;
		// Removing any pending post first keeps a single polling chain when startTask is called
		// again.
		TaskControllerImpl.with().remove(task);
		TaskControllerImpl.with().post(task);
	}

	private void onState(int state) {
		// The callback must be set before the first reply, because it is called without a check.
		callback.onlineTimeState(state);
		if (state == 1 && lastState != 1) {
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.getAction(activity, ".AntiAddictionTask")));
		}
		lastState = state;
		// Negative states also count as below 2 and keep polling; 2, 3 or higher end it.
		if (state < 2) {
			TaskControllerImpl.with().postDelayed(task, INTERVAL);
		} else {
			finishTask(activity);
			if (realName) {
				showRealNamePlayerOnlineTimeOutDialog(activity);
			} else {
				// Visitors are marked timed out before the dialog, so its real-name button passes
				// onlineTimeOut as true.
				setOnlineTimeOut(true).showNonRealNamePlayerTimeOutOnlineDialog(activity);
			}
		}
	}

	@Override
	public void finishTask(Activity activity) {
		running = false;
		TaskControllerImpl.with().remove(task);
	}

	@Override
	public void showAntiAddictionAlertDialog(Activity activity, boolean realName, boolean cancelable) {
		MsgAlertDialog dialog = new MsgAlertDialog().setText("健康游戏提醒", realName
				? "您已进入防沉迷时间段，游戏收益受限"
				: "您尚未实名认证，游戏收益受限").addButton("我知道了", null);
		dialog.setCancelable(cancelable);
		dialog.show(activity.getFragmentManager(), "xt_anti_addiction_dialog");
	}

	@Override
	public void showRealNamePlayerOnlineTimeOutDialog(Activity activity) {
		showTimeOutDialog(activity, new MsgAlertDialog().setText("健康游戏提醒",
				"今日游戏时间已用完，请注意休息"));
	}

	@Override
	public void showNonRealNamePlayerTimeOutOnlineDialog(final Activity activity) {
		showTimeOutDialog(activity, new MsgAlertDialog().setText("健康游戏提醒",
				"游客体验时间已结束，实名认证后可继续游戏")
				.addButton("去实名", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.showRealNameAlertDialog(activity, visitors, onlineTimeOut, true);
					}
				}));
	}

	private void showTimeOutDialog(final Activity activity, MsgAlertDialog dialog) {
		dialog.addButton("退出游戏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.getAction(activity, ".ExitGameCallback")));
			}
		});
		// Not cancelable, so the player must pick a button; exit is signalled only through the
		// ExitGameCallback broadcast.
		dialog.setCancelable(false);
		dialog.show(activity.getFragmentManager(), "xt_time_out_dialog");
	}

	@Override
	public IAntiAddictionProvider setVisitors(boolean visitors) {
		this.visitors = visitors;
		return this;
	}

	@Override
	public IAntiAddictionProvider setOnlineTimeOut(boolean onlineTimeOut) {
		this.onlineTimeOut = onlineTimeOut;
		return this;
	}

	@Override
	public void onDestroy() {
		finishTask(activity);
	}
}
