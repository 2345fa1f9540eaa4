/*
 * Abstract contract behind KLSDK covering init, login, payment, role data, account switch, exit
 * and certificate lookup, plus Activity lifecycle and system callbacks. Results come back through
 * the listener passed in rather than as return values, except exit, which answers with a boolean.
 */
package com.norvano.fgysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.ResCertificate;

/**
 * KLSDK 背后的SDK实现
 */
public abstract class Fgysdk {

	public abstract void fgApplicationInit(Context context);

	/**
	 * Takes a Context where login and pay need an Activity; KLSDK passes its Activity here.
	 */
	public abstract void FgInit(Context context, InitListener listener);

	public abstract void onCreate(Activity activity);

	public abstract void FgLogin(Activity context, IDdtListener<LoginMessageInfo> listener);

	public abstract void FgPay(Activity context, PaymentInfo payInfo, ApiListenerInfo payApiListenerInfo);

	public abstract void onStop(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onRestart(Activity activity);

	/**
	 * Receives only the Intent; no Activity is passed.
	 */
	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * Returns nothing, so the game decides itself whether the key is consumed.
	 */
	public abstract void onKeyDown(int keyCode, KeyEvent event);

	/**
	 * Role data reported by the game, as GameActivity does right after login.
	 */
	public abstract void setExtData(Context context, RoleData extData);

	/**
	 * KLSDK.exit returns this result unchanged to the game.
	 */
	public abstract boolean exit(Activity context, IKLExitListener mExitListener);

	public abstract void switchAccount(IKLUserListener listener);

	public abstract void setUserListener(UserApiListenerInfo apiListenerInfo);

	public abstract void fgGetCertificateData(Context context, IDdtListener<ResCertificate> listener);
}
