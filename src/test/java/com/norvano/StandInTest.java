package com.norvano;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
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
import com.norvano.ui.activity.RealNameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server once, resets it and the SDK's static state before each test, and runs the
 * main looper while the SDK waits for the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	/**
	 * One process per JVM, kept across tests and destroyed by the shutdown hook.
	 */
	private static Process server;

	@Before
	public void resetStandInAndSdk() throws Exception {
		if (server == null) {
			server = new ProcessBuilder("python3", "stubs/server.py").redirectErrorStream(true)
					.redirectOutput(new File("target/stand-in.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		// Checks the port up to about 101 times at 100 ms intervals, roughly ten seconds, before
		// failing.
		for (int i = 0; !portOpen(); i++) {
			if (i > 100) {
				fail("stand-in server did not start");
			}
			Thread.sleep(100);
		}
		// The server is reset before the SDK statics so that nothing recreated afterward can read
		// state left by the previous test.
		standIn("/test/reset", "{}");
		for (Class<?> type : new Class<?>[]{XTApiManager.class, GameSdkManager.class, KLSDK.class, FgysdkClient.class,
				ApplicationWrapper.class, com.norvano.manager.AccountManager.class, RealNameActivity.class, AppConfig.class, AppConstants.class}) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					// A one-element array of the field's type holds that type's default value
					// (null, 0 or false), so every static field that isn't final is set to its
					// zero value, primitives included.
					ReflectionHelpers.setStaticField(type, field.getName(), Array.get(Array.newInstance(field.getType(), 1), 0));
				}
			}
		}
		// These two values are set after the reset loop, which has just cleared them.
		AppConfig.isThirdSDK = true;
		AppConstants.ver_id = "";
		// These registries belong to singletons and are not static fields of the listed classes,
		// so the loop above leaves them untouched and they are cleared by name.
		ReflectionHelpers.<Collection<?>>getField(UserApiDispatcher.with(), "logoutCallbacks").clear();
		ReflectionHelpers.<Collection<?>>getField(UserApiDispatcher.with(), "secondAccountSwitchCallbacks").clear();
		ReflectionHelpers.<Map<?, ?>>getField(LocalBroadcastManager.getInstance(null), "receivers").clear();
	}

	// a request still open would answer into the next test's main looper
	@After
	public void settleRequests() throws Exception {
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.toString(stack).contains("TwitterRestClient"))
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	private static boolean portOpen() {
		// A successful connection is taken to mean the server is accepting requests; the socket is
		// closed at once.
		try (Socket ignored = new Socket("localhost", 18765)) {
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	// a test's own call to the stand-in server
	protected static JSONObject standIn(String path, String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:18765" + path).openConnection();
		// Enabling output makes the request a POST carrying the JSON body.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			// The \A delimiter reads the whole response as one token; an empty body would make
			// next() throw instead of returning.
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	// runs the main looper until the condition holds: the SDK's requests answer from other threads
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with a 20 ms sleep each, about ten seconds plus the time spent
		// idling, before the test fails.
		for (int i = 0; i < 500; i++) {
			// The looper is idled before each check, so a condition that is already true still
			// lets pending main-thread work run first.
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached");
	}

	// the example game, started and past the privacy dialog; init is done once the auth dialog shows
	protected static GameActivity startGame() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		click(shown(game, "xt_permissions_dialog"), "同意");
		// Activities started before this point are discarded, so started() sees only those
		// launched later by the test.
		shadowOf(game).clearNextStartedActivities();
		shown(game, "xt_auth_dialog");
		return game;
	}

	protected static Intent started(Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static GameActivity loginGame(String account) throws Exception {
		GameActivity game = startGame();
		login(game, account, "pw");
		// Returns once the login message is set, which the tests treat as login having finished.
		waitFor(() -> com.norvano.manager.AccountManager.getLoginMessage() != null);
		return game;
	}

	protected static void login(Activity game, String account, String password) throws Exception {
		View auth = shown(game, "xt_auth_dialog");
		type(auth, "账号", account);
		type(auth, "密码", password);
		click(auth, "登录");
	}

	protected static String statusOf(GameActivity game) {
		// Takes the first child of the content view to be the game's status TextView; it throws if
		// that child is of another type.
		return ((TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	protected static Fragment fragment(Activity activity, String tag) {
		// Pending transactions are run first so that a fragment committed just before is found; a
		// fragment that is found but not added counts as absent.
		activity.getFragmentManager().executePendingTransactions();
		Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
		return fragment != null && fragment.isAdded() ? fragment : null;
	}

	protected static View shown(Activity activity, String tag) throws Exception {
		waitFor(() -> fragment(activity, tag) != null);
		// Looks the fragment up a second time after the wait.
		return fragment(activity, tag).getView();
	}

	protected static void type(View root, String hint, String text) {
		find(root, hint, EditText.class).setText(text);
	}

	protected static void click(View root, String text) {
		// Idling afterward runs whatever the click posted to the main looper before the caller
		// goes on.
		find(root, text, TextView.class).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends TextView> T find(View view, String text, Class<T> type) {
		// Matches on visible text or on hint, so input fields can be found by their hint; a null
		// hint becomes "null" and never matches an ordinary label.
		if (type.isInstance(view) && (text.contentEquals(((TextView) view).getText()) || text.equals(String.valueOf(((TextView) view).getHint())))) {
			return type.cast(view);
		}
		// Depth-first, in child order, so the first match in that order is returned; null comes
		// back when nothing matches.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), text, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
