/*
 * Singleton facade the game calls; every method delegates to one FgysdkClient built with it. init
 * keeps the Activity as the context getContext returns, and login keeps its listener so
 * wrapLoginInfo can later deliver the stored login result. Lifecycle, key and activity-result
 * calls pass straight through.
 */
package com.norvano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.norvano.fgysdk.Fgysdk;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.manager.AccountManager;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;

/**
 * 游戏调用的SDK入口：先在游戏Activity的 onCreate 里调用 onCreate 与 init，init 成功后再 login
 */
public class KLSDK {
	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile KLSDK instance;
	/**
	 * Created with the singleton, so all callers share one client.
	 */
	private final Fgysdk fgysdk = new FgysdkClient();
	/**
	 * The Activity given to init; null before init and replaced on each init, and held as long as
	 * the singleton lives.
	 */
	private Context context;
	/**
	 * Set by each login call; the last listener wins and is the one wrapLoginInfo calls.
	 */
	private IDdtListener<LoginMessageInfo> loginListener;

	public static KLSDK getInstance() {
		if (instance == null) {
			synchronized (KLSDK.class) {
				if (instance == null) {
					instance = new KLSDK();
				}
			}
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void onCreate(Activity activity) {
		fgysdk.onCreate(activity);
	}

	public void init(Activity activity, InitListener listener) {
		context = activity;
		fgysdk.FgInit(activity, listener);
	}

	public void login(Activity activity, IDdtListener<LoginMessageInfo> listener) {
		loginListener = listener;
		fgysdk.FgLogin(activity, listener);
	}

	/**
	 * Builds a LoginMessageInfo from the message AccountManager holds and hands it to the latest
	 * login listener. It does nothing when login was never called or no message is stored, and
	 * each call fires onSuccess again, so a repeat call delivers the same login twice.
	 */
	public void wrapLoginInfo() {
		LoginMessage message = AccountManager.getLoginMessage();
		if (loginListener != null && message != null) {
			loginListener.onSuccess(new LoginMessageInfo(message.getUid(), message.getUname(), message.getToken()));
		}
	}

	public void pay(Activity activity, PaymentInfo payInfo, ApiListenerInfo listener) {
		fgysdk.FgPay(activity, payInfo, listener);
	}

	public void setExtData(Context context, RoleData extData) {
		fgysdk.setExtData(context, extData);
	}

	public void switchAccount(IKLUserListener listener) {
		fgysdk.switchAccount(listener);
	}

	public void setUserListener(UserApiListenerInfo listener) {
		fgysdk.setUserListener(listener);
	}

	/**
	 * Returns the client's answer unchanged.
	 */
	public boolean exit(Activity activity, IKLExitListener listener) {
		return fgysdk.exit(activity, listener);
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
		fgysdk.onKeyDown(keyCode, event);
	}

	public void certificate(Context context, IDdtListener<ResCertificate> listener) {
		fgysdk.fgGetCertificateData(context, listener);
	}

	public void onStart(Activity activity) {
		fgysdk.onStart(activity);
	}

	public void onResume(Activity activity) {
		fgysdk.onResume(activity);
	}

	public void onPause(Activity activity) {
		fgysdk.onPause(activity);
	}

	public void onStop(Activity activity) {
		fgysdk.onStop(activity);
	}

	public void onRestart(Activity activity) {
		fgysdk.onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		fgysdk.onDestroy(activity);
	}

	/**
	 * Unlike the other lifecycle calls, no Activity is passed on.
	 */
	public void onNewIntent(Intent intent) {
		fgysdk.onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		fgysdk.onActivityResult(activity, requestCode, resultCode, data);
	}
}
