package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.open.data.AuthResult;
import com.ixtalor.sdk.ui.receiver.XTApiEventCallbacks;
import com.ixtalor.sdk.ui.receiver.XTApiEventReceiver;
import com.norvano.example.GameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessionTest extends StandInTest {

	/**
	 * Shared by both callbacks, so it holds real-name and anti-addiction codes mixed in the order
	 * they arrived; a fresh test instance starts it empty.
	 */
	private final List<Integer> codes = new ArrayList<>();

	private GameActivity loginAndListen(String account) throws Exception {
		GameActivity game = loginGame(account);
		// Only the result's code is kept, so two results that differ only in other fields look the
		// same here.
		XTApiManager.with().setOnRealNameAuthCallbacks(result -> codes.add(result.getCode()));
		XTApiManager.with().setOnAntiAddictionCallbacks(codes::add);
		return game;
	}

	@Test
	public void realNameDialogVerifiesTheIdCardAndStartsTheSession() throws Exception {
		GameActivity game = loginAndListen("henry");
		View dialog = shown(game, "xt_real_name_dialog");
		// The first ID number has 17 digits and must be rejected with the toast below; the second
		// try uses 18 digits and must pass.
		type(dialog, "真实姓名", "张三");
		type(dialog, "身份证号", "11010119900101123");
		click(dialog, "提交");
		waitFor(() -> "请输入正确的姓名与18位身份证号".equals(ShadowToast.getTextOfLatestToast()));
		// The dialog is looked up again after the failed submit rather than reusing the earlier
		// view.
		dialog = shown(game, "xt_real_name_dialog");
		type(dialog, "真实姓名", "张三");
		type(dialog, "身份证号", "110101199001011234");
		click(dialog, "提交");
		waitFor(XTApiManager.with()::isShowingFloatWindow);
		assertEquals("110101199001011234", AccountManager.with().getIdCard());
		// The first recorded code is 1, and a later 0 is awaited separately below, so this checks
		// only the order in which they arrive.
		assertEquals(Integer.valueOf(1), codes.get(0));
		assertNotNull(shown(game, "MsgAlertDialog"));
		waitFor(() -> codes.contains(0));
		assertTrue(standIn("/test/state", "{}").getJSONArray("reports").toString().contains("\"type\":1"));
	}

	@Test
	public void checkRealNameAuthTakesEachBranch() throws Exception {
		GameActivity game = startGame();
		XTApiManager api = (XTApiManager) XTApiManager.with();
		api.setOnRealNameAuthCallbacks(result -> codes.add(result.getCode()));
		AuthResult login = new AuthResult(1, "1", "t", "", "", false);
		// The four calls share one login and differ only in the configuration, giving in turn the
		// real-name dialog, a time-out dialog without the real-name button, and then exactly two
		// codes, 0 and 1 in that order.
		api.onCheckRealNameAuth(new SdkConfiguration(0, 0, "", "", 2), login);
		assertNotNull(shown(game, "xt_real_name_dialog"));
		api.onCheckRealNameAuth(new SdkConfiguration(0, 1, "id", "n", 2), login);
		assertNull(find(shown(game, "xt_time_out_dialog"), "去实名", TextView.class));
		api.onCheckRealNameAuth(new SdkConfiguration(0, 0, "", "", 0), login);
		api.onCheckRealNameAuth(new SdkConfiguration(0, 0, "id", "n", 2), login);
		waitFor(() -> codes.size() == 2);
		assertEquals(Arrays.asList(0, 1), codes);
		assertTrue(api.isShowingFloatWindow());
	}

	@Test
	public void realNameCancelTakesEachBranch() throws Exception {
		GameActivity game = loginAndListen("ivy");
		click(shown(game, "xt_real_name_dialog"), "取消");
		waitFor(() -> codes.contains(0));
		XTApiManager api = (XTApiManager) XTApiManager.with();
		// Each flag combination gives a different outcome: code -1, a time-out dialog whose
		// real-name button is then clicked, and finally a time-out dialog that still offers that
		// button.
		api.onRealNameAuthCancel(false, true, false);
		waitFor(() -> codes.contains(-1));
		api.onRealNameAuthCancel(true, false, true);
		click(shown(game, "xt_time_out_dialog"), "去实名");
		api.onRealNameAuthCancel(false, false, false);
		assertNotNull(find(shown(game, "xt_time_out_dialog"), "去实名", TextView.class));
	}

	@Test
	public void antiAddictionPollsAndActsOnTheServersState() throws Exception {
		GameActivity game = loginAndListen("jack");
		click(shown(game, "xt_real_name_dialog"), "取消");
		waitFor(() -> codes.contains(1));
		assertNotNull(shown(game, "xt_anti_addiction_dialog"));
		// A trial of zero seconds on the server makes the next poll report code 2 once a minute of
		// main-looper time has passed.
		standIn("/test/set", "{\"trial_seconds\":0}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		waitFor(() -> codes.contains(2));
		click(shown(game, "xt_time_out_dialog"), "去实名");
		assertNotNull(shown(game, "xt_real_name_dialog"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		// After the real-name dialog reopens, two more minutes of polling must not produce a
		// second code 2.
		assertEquals(1, codes.stream().filter(code -> code == 2).count());
	}

	@Test
	public void onlineStatesReachTheGameAndPickTheDialog() throws Exception {
		GameActivity game = loginAndListen("kim");
		// The provider is reached by field name and its onState is called directly, so this breaks
		// if that field or method is renamed.
		Object provider = ReflectionHelpers.getField(XTApiManager.with(), "iAntiAddictionProvider");
		for (int state : new int[]{0, 1, 3}) {
			ReflectionHelpers.callInstanceMethod(provider, "onState", ClassParameter.from(int.class, state));
		}
		waitFor(() -> codes.size() == 3);
		assertEquals(Arrays.asList(0, 1, 3), codes);
		assertNotNull(shown(game, "xt_anti_addiction_dialog"));
		assertNotNull(find(shown(game, "xt_time_out_dialog"), "去实名", TextView.class));
	}

	@Test
	public void noticeShowsOnlyWhenTheServerHasOne() throws Exception {
		standIn("/test/set", "{\"notice\":{\"content\":\"\"}}");
		GameActivity game = loginAndListen("lily");
		click(shown(game, "xt_real_name_dialog"), "取消");
		waitFor(() -> codes.contains(1));
		assertNull(fragment(game, "MsgAlertDialog"));
	}

	@Test
	public void floatWindowMenuAndShake() throws Exception {
		// Before any login, asking to show the float window has no effect.
		XTApiManager.with().showFloatWindow(true);
		assertFalse(XTApiManager.with().isShowingFloatWindow());
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the game starts, so the shake events sent below reach
		// whatever listener the SDK registers on it.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		GameActivity game = loginAndListen("mona");
		click(shown(game, "xt_real_name_dialog"), "取消");
		waitFor(XTApiManager.with()::isShowingFloatWindow);
		for (boolean showing : new boolean[]{false, true}) {
			// Each shake comes two seconds after the previous one; the first hides the float
			// window and the second shows it again.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[]{30, 0, 0}).build());
			assertEquals(showing, XTApiManager.with().isShowingFloatWindow());
		}
		ViewGroup content = game.findViewById(android.R.id.content);
		// The float window is the last child added to the content view, so clicking it opens the
		// menu.
		content.getChildAt(content.getChildCount() - 1).performClick();
		click(shown(game, "xian_tu_menu_content"), "退出登录");
		waitFor(() -> !AccountManager.with().isAuthToken());
		assertFalse(XTApiManager.with().isShowingFloatWindow());
		// After logout the same view opens the login dialog instead of the menu.
		content.getChildAt(content.getChildCount() - 1).performClick();
		assertNotNull(shown(game, "xt_auth_dialog"));
	}

	@Test
	public void receiverMapsEachAction() {
		List<String> calls = new ArrayList<>();
		XTApiEventReceiver receiver = new XTApiEventReceiver();
		receiver.addOnEventCallback((XTApiEventCallbacks) Proxy.newProxyInstance(XTApiEventCallbacks.class.getClassLoader(),
				new Class<?>[]{XTApiEventCallbacks.class}, (proxy, method, args) -> calls.add(method.getName() + " " + Arrays.toString(args)) ? null : null));
		Context context = RuntimeEnvironment.getApplication();
		for (String action : new String[]{".CheckRealNameAuthState", ".RealNameAuthentication", ".AntiAddictionTask", ".GameRechargeResult", ".AuthLogoutEvent", ".ExitGameCallback"}) {
			// Every action carries code 1, but only the recharge result passes it on; the others
			// come through with null arguments or none.
			receiver.onReceive(context, new Intent("com.norvano" + action).putExtra("code", 1));
		}
		receiver.onReceive(context, new Intent("com.norvano.AntiAddictionTask").putExtra("finish", true));
		assertEquals(Arrays.asList("onCheckRealNameAuth [null, null]", "onRealNameAuthResult [null]",
				"showAntiAddictionAlertDialog null", "onGameRechargeResult [1]", "logout null", "onExitGame null", "onFinishAntiAddictionTask null"), calls);
	}
}
