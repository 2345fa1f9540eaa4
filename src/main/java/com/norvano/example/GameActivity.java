/*
 * Sample screen that drives the SDK in the order it expects: lifecycle onCreate, the logout
 * listener, then init. Login starts from the init callback, and the role report and a test payment
 * run from the login callback, with a text view showing each outcome.
 */
package com.norvano.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norvano.KLSDK;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;

/**
 * Example game: init in onCreate, login once init succeeds, then role report and a payment; the back key goes to the SDK.
 */
public class GameActivity extends Activity {

	private TextView statusView;

	/**
	 * Guards login so a repeated success callback from init starts it only once.
	 */
	private boolean loginStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusView = new TextView(this);
		setContentView(statusView);
		KLSDK.getInstance().onCreate(this);
		KLSDK.getInstance().setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(String msg) {
				statusView.setText("logged out");
			}
		});
		KLSDK.getInstance().init(this, new InitListener() {
			@Override
			public void Success(String msg) {
				// Only the exact message success starts login; update or any other message does
				// not.
				if ("success".equals(msg) && !loginStarted) {
					loginStarted = true;
					login();
				}
			}
		});
	}

	private void login() {
		KLSDK.getInstance().login(this, new IDdtListener<LoginMessageInfo>() {
			@Override
			public void onSuccess(LoginMessageInfo info) {
				statusView.setText("welcome " + info.getUname());
				RoleData role = new RoleData();
				// Every role value is a string, numeric ones included.
				role.setScene_Id("enterServer");
				role.setServerid("1");
				role.setServername("S1");
				role.setRoleid("r" + info.getUid());
				role.setRolename("hero");
				role.setRolelevel("1");
				role.setBalance("0");
				role.setVip("0");
				role.setRolectime("1700000000");
				KLSDK.getInstance().setExtData(GameActivity.this, role);

				PaymentInfo payment = new PaymentInfo();
				payment.setAmount("6");
				// Appending the current time in milliseconds gives each call its own bill number.
				payment.setBillno("game-" + System.currentTimeMillis());
				payment.setSubject("60 gems");
				// Server and role values are copied from the role just reported, so the order
				// names that same role.
				payment.setServerid(role.getServerid());
				payment.setRoleid(role.getRoleid());
				payment.setRolename(role.getRolename());
				payment.setRolelevel(role.getRolelevel());
				KLSDK.getInstance().pay(GameActivity.this, payment, new ApiListenerInfo() {
					@Override
					public void onSuccess(Object data) {
						statusView.append("\npay " + data);
					}
				});
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		KLSDK.getInstance().onKeyDown(keyCode, event);
		// Every key goes to the SDK first; the back key is then consumed by returning true, so the
		// default finish does not happen, while other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the SDK after the superclass has seen it.
		KLSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
