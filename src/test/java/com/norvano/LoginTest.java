/*
 * Robolectric tests of login: channel login up to the game's status text, refusals from the
 * server, the token check, the self-login screen and its saved account, the real-name query,
 * switching and logout, switching the secondary account from the menu, auto-login and the
 * channel's account database. Two classes are named AccountManager here: the imported one is the
 * channel's database, and com.norvano.manager.AccountManager, written out in full, holds the SDK's
 * own login reply.
 */
package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.data.model.SecondaryAccountLoginResult;
import com.ixtalor.sdk.open.XTApiManager;
import com.melvenor.game.sdk.GameSdkManager;
import com.melvenor.game.sdk.platform.ixtalor.XTGameData;
import com.norvano.constants.AppConfig;
import com.norvano.example.GameActivity;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.ui.activity.KLLoginActivity;
import com.norvano.utils.Seference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginTest extends StandInTest {

	@Test
	public void channelLoginReachesTheGame() throws Exception {
		GameActivity game = loginGame("alice");
		// The uid comes from the channel database; the game greets, and Seference saves the
		// account, as xt_ followed by that uid.
		String uid = AccountManager.with().getUid();
		assertEquals("welcome xt_" + uid, statusOf(game));
		assertEquals("xt_" + uid, new Seference(game).getAccount());
		assertNotNull(AccountManager.with().getSecondaryAccount().getUserPlayToken());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		// Prepares the login path with this account and the password secret before the game
		// starts, so the wrong password below is refused.
		standIn("/sdk/user/login", "{\"account\":\"alice\",\"password\":\"secret\"}");
		GameActivity game = startGame();
		login(game, "alice", "wrong");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal is logged under the channel's tag and leaves both the channel token and the
		// SDK login reply unset.
		assertTrue(ShadowLog.getLogsForTag("liangjianSdk").toString().contains("登录错误"));
		assertFalse(AccountManager.with().isAuthToken());
		assertNull(com.norvano.manager.AccountManager.getLoginMessage());
		// A second try with the right password then succeeds in the same game instance.
		login(game, "alice", "secret");
		waitFor(() -> com.norvano.manager.AccountManager.getLoginMessage() != null);
		assertEquals("welcome xt_" + AccountManager.with().getUid(), statusOf(game));
	}

	@Test
	public void loginCheckRefusesATokenTheChannelDidNotIssue() throws Exception {
		GameActivity game = startGame();
		List<Integer> codes = new ArrayList<>();
		GameSdkManager.defaultSDK().login(game, (code, msg) -> codes.add(code));
		// Checks a forged token against an unreachable URL and then against the original sdkUrl,
		// which the second pass also restores; both must end as 211, so neither a network failure
		// nor a refusal lets the login through.
		for (String url : new String[]{"http://localhost:1", XTGameData.sdkUrl}) {
			XTGameData.sdkUrl = url;
			ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(GameSdkManager.defaultSDK(), "platformSdk"), "loginCheck",
					ClassParameter.from(Activity.class, game), ClassParameter.from(String.class, "100000"),
					ClassParameter.from(String.class, "forged"));
		}
		waitFor(() -> codes.equals(Arrays.asList(211, 211)));
	}

	@Test
	public void selfLoginScreenLogsInAndIsPrefilledNextTime() throws Exception {
		// An empty account makes the first tap stop at the empty-input toast; bob is then typed in
		// and the tap is repeated.
		KLLoginActivity screen = selfLogin("");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		type(screen.getWindow().getDecorView(), "账号", "bob");
		click(screen.getWindow().getDecorView(), "登录");
		waitFor(screen::isFinishing);
		// KLSDK's context is the game activity, and after self login its status shows the plain
		// name with no xt_ prefix.
		assertEquals("welcome bob", statusOf((GameActivity) KLSDK.getInstance().getContext()));
		// A new screen reads Seference, so its account field is prefilled with bob.
		KLLoginActivity again = Robolectric.buildActivity(KLLoginActivity.class).setup().get();
		assertEquals("bob", ((EditText) again.findViewById(AppConfig.resourceId(again, "kl_account", "id"))).getText().toString());
		String[] told = new String[1];
		// With self login, switchAccount answers success to its listener straight away.
		KLSDK.getInstance().switchAccount(msg -> told[0] = msg);
		assertEquals("success", told[0]);
	}

	@Test
	public void certificateIsEmptyForChannelLoginAndFromTheBackendAfterSelfLogin() throws Exception {
		List<ResCertificate> certificates = new ArrayList<>();
		// Before any self login the result arrives synchronously with a null message.
		KLSDK.getInstance().certificate(RuntimeEnvironment.getApplication(), certificates::add);
		assertNull(certificates.get(0).getMsg());
		KLLoginActivity screen = selfLogin("grace");
		waitFor(screen::isFinishing);
		// After self login the query goes to the backend, so the test waits for a second result,
		// which reports not verified.
		KLSDK.getInstance().certificate(screen, certificates::add);
		waitFor(() -> certificates.size() == 2);
		assertFalse(certificates.get(1).isResult());
		assertEquals("未实名", certificates.get(1).getMsg());
	}

	@Test
	public void switchAccountLogsOutAndTellsTheGame() throws Exception {
		GameActivity game = loginGame("carol");
		// After channel login the listener must stay silent. The switch shows instead in the
		// game's status, the cleared tokens, the hidden float window and a logout report of type
		// 0.
		KLSDK.getInstance().switchAccount(msg -> fail("the listener is only told with self login"));
		waitFor(() -> "logged out".equals(statusOf(game)));
		assertFalse(AccountManager.with().isAuthToken());
		assertNull(AccountManager.with().getSecondaryAccount());
		assertFalse(XTApiManager.with().isShowingFloatWindow());
		waitFor(() -> standIn("/test/state", "{}").getJSONArray("reports").toString().contains("\"type\":0"));
	}

	@Test
	public void secondaryAccountSwitchFromTheMenu() throws Exception {
		GameActivity game = loginGame("dave");
		List<Integer> codes = new ArrayList<>();
		XTApiManager.with().setOnSecondAccountSwitchCallbacks(result -> codes.add(result.getCode()));
		String playToken = AccountManager.with().getSecondaryAccount().getUserPlayToken();
		XTApiManager.with().showMenu(true);
		// The first menu switch replaces the play token without opening the auth dialog.
		click(shown(game, "xian_tu_menu_content"), "切换小号");
		waitFor(() -> "logged out".equals(statusOf(game)));
		assertNotEquals(playToken, AccountManager.with().getSecondaryAccount().getUserPlayToken());
		assertNull(fragment(game, "xt_auth_dialog"));
		// Prepares the logout path with the current token before the second switch; the callback
		// gets 2 and then -2 for the two switches.
		standIn("/sdk/user/logout", "{\"token\":\"" + AccountManager.with().getToken() + "\"}");
		XTApiManager.with().showMenu(true);
		click(shown(game, "xian_tu_menu_content"), "切换小号");
		waitFor(() -> codes.size() == 2);
		assertEquals(Arrays.asList(2, -2), codes);
	}

	@Test
	public void autoLoginOpensTheAuthDialogOnceInitIsDone() throws Exception {
		// Calling startAutoLogin before init is done must not stop the normal login that follows;
		// only the call after login is checked for the auth dialog.
		XTApiManager.with().startAutoLogin();
		GameActivity game = loginGame("erin");
		XTApiManager.with().startAutoLogin();
		assertNotNull(shown(game, "xt_auth_dialog"));
	}

	@Test
	public void accountDatabaseHoldsOneAccountUntilCleared() {
		AccountManager db = AccountManager.with();
		// An empty database answers "" for the token and the ID card, and null for the secondary
		// account.
		assertEquals("", db.getToken());
		assertEquals("", db.getIdCard());
		assertNull(db.getSecondaryAccount());
		// The second save replaces the first, so the token is t2; after updateRealName the ID card
		// reads back and the saved configuration reports ID-card status 2.
		db.saveAccount("1", "a", "t1", new SdkConfiguration(0, 0, null, null, 1));
		db.saveAccount("2", "b", "t2", new SdkConfiguration(1, 0, null, null, 2));
		assertTrue(db.isAuthToken());
		assertEquals("t2", db.getToken());
		assertEquals("", db.getIdCard());
		db.updateRealName("n", "id");
		assertEquals("id", db.getIdCard());
		assertEquals(2, db.getSdkConfiguration().getIdCardStatus());
		db.saveSecondaryAccount(new SecondaryAccountLoginResult("p"));
		assertEquals("p", db.getSecondaryAccount().getUserPlayToken());
		// Once both clears have run, the token check fails and the configuration and secondary
		// account read as null.
		db.clearAccount();
		db.clearSecondaryAccount();
		assertFalse(db.isAuthToken());
		assertNull(db.getSdkConfiguration());
		assertNull(db.getSecondaryAccount());
	}

	/**
	 * Enables self login for the init reply, starts the game and accepts the permissions, then
	 * builds KLLoginActivity from the intent the game started. It types the given account and pw
	 * and taps login; callers wait for the result themselves.
	 */
	private static KLLoginActivity selfLogin(String account) throws Exception {
		standIn("/test/set", "{\"selflogin\":1}");
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		click(shown(game, "xt_permissions_dialog"), "同意");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(KLLoginActivity.class.getName(), intent.getComponent().getClassName());
		KLLoginActivity screen = Robolectric.buildActivity(KLLoginActivity.class, intent).setup().get();
		type(screen.getWindow().getDecorView(), "账号", account);
		type(screen.getWindow().getDecorView(), "密码", "pw");
		click(screen.getWindow().getDecorView(), "登录");
		return screen;
	}
}
