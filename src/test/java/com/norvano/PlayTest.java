/*
 * Robolectric tests of play after login: real-name entry and payment through the channel purchase
 * screen, role reports, the back key and exit path, update dialogs, picture picking, channel info
 * and lifecycle forwarding. Answers from KLSDK and the channel are gathered in results, and
 * several tests read the backend's recorded state from /test/state.
 */
package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.ixtalor.sdk.core.content.LocalBroadcastManager;
import com.ixtalor.sdk.core.util.ActivityOrientation;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.ui.goods.GamePropsBuyActivity;
import com.melvenor.game.sdk.GameSdkManager;
import com.melvenor.game.sdk.platform.IPlatformSdk;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.example.GameActivity;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.listener.InitListener;
import com.norvano.manager.KLAppManager;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.ui.activity.RealNameActivity;
import com.norvano.view.UpdataDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayTest extends StandInTest {

	/**
	 * Gathers pay results, exit callbacks, update events and other answers in the order they
	 * arrive; JUnit creates a new instance for each test, so the list starts empty each time.
	 */
	private final List<Object> results = new ArrayList<>();

	/**
	 * Starts a pay of 6 for gems on server 9 and returns the purchase screen built from the intent
	 * the game started. When paid is true, it takes the bill number at position results.size() in
	 * pay_orders, which relies on each earlier order having added exactly one result, and marks it
	 * paid before the screen exists.
	 */
	private ActivityController<GamePropsBuyActivity> order(GameActivity game, boolean paid) throws Exception {
		PaymentInfo payment = new PaymentInfo();
		payment.setAmount("6");
		payment.setSubject("gems");
		payment.setServerid("9");
		KLSDK.getInstance().pay(game, payment, results::add);
		Intent intent = started(game);
		if (paid) {
			String billno = standIn("/test/state", "{}").getJSONObject("pay_orders").names().getString(results.size());
			standIn("/test/pay", "{\"cpNumber\":\"" + billno + "\"}");
		}
		return Robolectric.buildActivity(GamePropsBuyActivity.class, intent).setup();
	}

	@Test
	public void payAfterRealNameGoesThroughTheChannelAndReportsTheResult() throws Exception {
		GameActivity game = loginGame("nina");
		Intent realName = started(game);
		// Login for this account first starts the real-name form, with type 3.
		assertEquals(3, realName.getIntExtra("type", 0));
		View form = Robolectric.buildActivity(RealNameActivity.class, realName).setup().get().getWindow().getDecorView();
		type(form, "真实姓名", "李四");
		type(form, "身份证号", "110101199001011234");
		click(form, "提交");
		waitFor(() -> AppConstants.isautonym == 1);
		// The first order stays unpaid and the second is paid before its screen opens; the test
		// waits for both screens to finish after pay is tapped.
		for (boolean paid : new boolean[]{false, true}) {
			GamePropsBuyActivity screen = order(game, paid).get();
			click(screen.getWindow().getDecorView(), "支付");
			waitFor(screen::isFinishing);
		}
		// A third screen destroyed without paying also reports, so there are three results, each
		// close.
		order(game, false).destroy();
		waitFor(() -> results.size() == 3);
		assertEquals(Arrays.asList("close", "close", "close"), results);
		String log = ShadowLog.getLogsForTag("liangjianSdk").toString();
		// The failure is logged before the success, in the same order as the unpaid and then paid
		// orders.
		assertTrue(log, log.indexOf("支付失败：msg=支付失败") < log.indexOf("支付成功"));
		JSONObject state = standIn("/test/state", "{}");
		// The second recorded order carries the second bill number, price 6.0 from amount "6" and
		// server name 9 from serverid.
		JSONObject order = state.getJSONObject("orders").getJSONObject(state.getJSONObject("orders").names().getString(1)).getJSONObject("order");
		assertEquals(state.getJSONObject("pay_orders").names().getString(1), order.getString("cpNumber"));
		assertEquals("6.0 9", order.getDouble("productPrice") + " " + order.getString("gameServerName"));
		// With payself set to 1, pay starts an ACTION_VIEW intent instead of the purchase screen.
		standIn("/test/set", "{\"payself\":\"1\"}");
		KLSDK.getInstance().pay(game, new PaymentInfo(), results::add);
		assertEquals(Intent.ACTION_VIEW, started(game).getAction());
	}

	@Test
	public void roleScenesAreReportedWithTheirUploadTypes() throws Exception {
		GameActivity game = loginGame("omar");
		// A plain login shows neither an update dialog nor the exit alert.
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
		assertNull(fragment(game, "MsgAlertDialog"));
		Object platform = ReflectionHelpers.getField(GameSdkManager.defaultSDK(), "platformSdk");
		RoleData role = new RoleData();
		role.setRolectime("1");
		role.setBalance("2.5");
		List<Integer> types = new ArrayList<>();
		// Each scene's upload type is read from the platform's private roleInfo right after
		// setExtData, giving 3, 2, 4 and 4 for chat.
		for (String scene : new String[]{"createRole", "enterServer", "levelUp", "chat"}) {
			role.setScene_Id(scene);
			KLSDK.getInstance().setExtData(game, role);
			types.add(ReflectionHelpers.getField(ReflectionHelpers.getField(platform, "roleInfo"), "uploadType"));
		}
		assertEquals(Arrays.asList(3, 2, 4, 4), types);
		// All four reports, chat included, reach the backend's role list.
		waitFor(() -> standIn("/test/state", "{}").getJSONArray("roles").length() == 4);
		role.setScene_Id("levelUp");
		// A balance that is not a number makes setExtData throw to the caller.
		role.setBalance("lots");
		try {
			KLSDK.getInstance().setExtData(game, role);
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void backKeyAsksAndExitEndsTheGame() throws Exception {
		GameActivity game = startGame();
		// A key other than back opens no exit alert.
		KLSDK.getInstance().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertNull(fragment(game, "MsgAlertDialog"));
		// exit returns false here; the ExitGameCallback broadcast must then bring the result count
		// to two.
		assertFalse(KLSDK.getInstance().exit(game, results::add));
		XTApiManager.with().setOnExitGameCallback(() -> results.add("exit"));
		LocalBroadcastManager.getInstance(game).sendBroadcast(new Intent("com.norvano.ExitGameCallback"));
		waitFor(() -> results.size() == 2);
		KLSDK.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		View dialog = shown(game, "MsgAlertDialog");
		// checkExit throws, so reaching System.exit becomes a SecurityException the test can catch
		// instead of ending the JVM; the empty checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			// Confirming the back-key alert finishes the game and reaches System.exit.
			assertExits(() -> click(dialog, "确定"));
			assertTrue(game.isFinishing());
			assertExits(KLAppManager.getInstance()::exitApp);
		} finally {
			// Reset in finally so later tests run without the throwing security manager.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void updateDialogsOfferTheNewVersions() throws Exception {
		standIn("/test/set", "{\"norvano_update\":{\"newversion\":true,\"updatetype\":\"1\",\"versionurl\":\"http://g\"},"
				+ "\"sdk_version\":{\"version\":\"2.10.0\",\"url\":\"http://s\"}}");
		GameActivity game = startGame();
		click(shown(game, "MsgAlertDialog"), "确定");
		assertEquals("http://s", shadowOf(game).getNextStartedActivity().getDataString());
		// Replaces the private init listener so that update events land in results.
		ReflectionHelpers.setStaticField(FgysdkClient.class, "mInitlistener", (InitListener) results::add);
		login(game, "pete", "pw");
		waitFor(() -> results.contains("update"));
		Dialog forced = ShadowDialog.getLatestDialog();
		// The forced dialog cannot be cancelled, and its update button opens versionurl.
		assertFalse(shadowOf(forced).isCancelable());
		forced.findViewById(AppConfig.resourceId(game, "button_updata", "id")).performClick();
		assertEquals("http://g", shadowOf(game).getNextStartedActivity().getDataString());
		// Update type 2 is optional: its later button hides the dialog, and results end as update
		// then success.
		FgysdkClient.contrastUpdate(game, true, "2", "http://o", "optional");
		Dialog optional = ShadowDialog.getLatestDialog();
		optional.findViewById(AppConfig.resourceId(game, "next_button_updata", "id")).performClick();
		assertFalse(optional.isShowing());
		assertEquals(Arrays.asList("update", "success"), results);
	}

	@Test
	public void pickedPictureComesBackThroughTheGame() throws Exception {
		GameActivity game = startGame();
		XTApiManager.with().showPicture(results::add);
		Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick delivers nothing; only the data URI from the OK result reaches the
		// listener.
		shadowOf(game).receiveResult(pick, Activity.RESULT_CANCELED, null);
		shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://p/1")));
		assertEquals(Arrays.asList(Uri.parse("content://p/1")), results);
	}

	@Test
	public void channelInfoAndSettingsAnswerAsWritten() throws Exception {
		GameActivity game = startGame();
		IPlatformSdk platform = ReflectionHelpers.getField(GameSdkManager.defaultSDK(), "platformSdk");
		// checkAge, the platform's name, pay way and splash flag, and the landscape orientation
		// read back with the version and debug flag must give exactly the three strings below.
		platform.checkAge(game, null, (code, msg, b) -> results.add(code + msg));
		results.add(platform.getPlatformName(game) + platform.getPayWayCode(game) + platform.hasSplashPage());
		XTApiManager.with().setScreenOrientation(ActivityOrientation.LANDSCAPE);
		results.add(XTApiManager.with().getScreenOrientation() + XTApiManager.with().getVersion() + XTApiManager.isDebug());
		assertEquals(Arrays.asList("104", "ixtalor3011ixtalor3011_sdktrue", "LANDSCAPE2.1.4true"), results);
		// Each lifecycle forward must run in this order without throwing.
		KLSDK.getInstance().onStart(game);
		KLSDK.getInstance().onResume(game);
		KLSDK.getInstance().onPause(game);
		KLSDK.getInstance().onStop(game);
		KLSDK.getInstance().onRestart(game);
		KLSDK.getInstance().onNewIntent(new Intent());
		KLSDK.getInstance().onDestroy(game);
		// A null callback still shows the alert, and confirming it must not fail.
		XTApiManager.with().showExitGameAlertDialog(null);
		click(shown(game, "MsgAlertDialog"), "确定");
	}

	/**
	 * Passes only when the runnable throws SecurityException, which is what reaching System.exit
	 * does under the test security manager.
	 */
	private static void assertExits(Runnable exit) {
		try {
			exit.run();
			fail();
		} catch (SecurityException expected) {
		}
	}
}
