package com.norvano;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtalor.sdk.core.content.LocalBroadcastManager;
import com.ixtalor.sdk.core.provider.ApplicationWrapper;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.ui.auth.UserApiDispatcher;
import com.melvenor.game.sdk.GameSdkManager;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.example.GameActivity;
import com.norvano.fgysdk.FgysdkClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server (stubs/server.py) once, resets it and the SDK's static state before each test,
 * and drives the main looper while the SDK waits for the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	private static Process server;

	@Before
	public void resetStandInAndSdk() throws Exception {
		startServer();
		standIn("/test/reset", "{}");
		for (Class<?> type : new Class<?>[]{XTApiManager.class, GameSdkManager.class, KLSDK.class, ApplicationWrapper.class,
				com.norvano.manager.AccountManager.class, com.norvano.ui.activity.RealNameActivity.class}) {
			for (java.lang.reflect.Field field : type.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()
						&& !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
					ReflectionHelpers.setStaticField(type, field.getName(), null);
				}
			}
		}
		for (String name : new String[]{"selfSeference", "paylistener", "userApiListenerInfo", "selectDialog", "coerceDialog", "mInitlistener"}) {
			ReflectionHelpers.setStaticField(FgysdkClient.class, name, null);
		}
		ReflectionHelpers.<Collection<?>>getField(UserApiDispatcher.with(), "logoutCallbacks").clear();
		ReflectionHelpers.<Collection<?>>getField(UserApiDispatcher.with(), "secondAccountSwitchCallbacks").clear();
		UserApiDispatcher.with().setAfterSwitchAccountAutoLogin(true);
		ReflectionHelpers.<java.util.Map<?, ?>>getField(LocalBroadcastManager.getInstance(null), "receivers").clear();
		AppConfig.SELFLOGIN = 0;
		AppConfig.isThirdSDK = true;
		AppConstants.Sessid = null;
		AppConstants.isautonym = 0;
		AppConstants.isnonage = 0;
	}

	/**
	 * Starts the example game and accepts the privacy dialog; init has succeeded once the auth dialog shows.
	 */
	protected static GameActivity startGame() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		click(shown(game, "xt_permissions_dialog"), "同意");
		shown(game, "xt_auth_dialog");
		return game;
	}

	/**
	 * Starts the example game and logs in at the channel's auth dialog; done once the game has the login message.
	 */
	protected static GameActivity loginGame(String account) throws Exception {
		GameActivity game = startGame();
		login(game, account, "pw");
		waitFor(() -> com.norvano.manager.AccountManager.getLoginMessage() != null);
		return game;
	}

	protected static void login(Activity game, String account, String password) throws Exception {
		View auth = shown(game, "xt_auth_dialog");
		type(auth, "账号", account);
		type(auth, "密码", password);
		click(auth, "登录");
	}

	private static synchronized void startServer() throws Exception {
		if (server == null) {
			server = new ProcessBuilder("python3", "stubs/server.py").redirectErrorStream(true)
					.redirectOutput(new java.io.File("target/stand-in.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		for (int i = 0; i < 100; i++) {
			try (Socket ignored = new Socket("localhost", 18765)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		fail("stand-in server did not start");
	}

	/**
	 * A test's own call to the stand-in server.
	 */
	protected static JSONObject standIn(String path, String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:18765" + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	/**
	 * Runs the main looper until the condition holds (the SDK's requests answer on background threads).
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached");
	}

	protected static Fragment fragment(Activity activity, String tag) {
		activity.getFragmentManager().executePendingTransactions();
		Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
		return fragment != null && fragment.isAdded() ? fragment : null;
	}

	/**
	 * Waits for the fragment under the tag and returns its view.
	 */
	protected static View shown(final Activity activity, final String tag) throws Exception {
		waitFor(() -> fragment(activity, tag) != null);
		return fragment(activity, tag).getView();
	}

	protected static void type(View root, String hint, String text) {
		EditText input = find(root, hint, EditText.class);
		assertNotNull(hint, input);
		input.setText(text);
	}

	protected static void click(View root, String text) {
		TextView view = find(root, text, TextView.class);
		assertNotNull(text, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends TextView> T find(View view, String text, Class<T> type) {
		if (type.isInstance(view) && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), text, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
