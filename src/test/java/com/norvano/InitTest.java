/*
 * Robolectric tests of SDK startup. They cover the example game's init through KLSDK into the
 * channel, skipping the permission dialog once permissions are granted, the network-failure toast,
 * checks on the channel Option, and how GameSdkManager turns channel callback codes into the codes
 * its game listener receives.
 */
package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.open.api.OnInitCallbacks;
import com.ixtalor.sdk.open.data.Option;
import com.melvenor.game.sdk.CallBackListener;
import com.melvenor.game.sdk.GameSdkManager;
import com.melvenor.game.sdk.GameSdkSetting;
import com.melvenor.game.sdk.SDKCallbackListenerNullException;
import com.melvenor.game.sdk.data.bean.GameRoleInfo;
import com.melvenor.game.sdk.platform.PayData;
import com.melvenor.game.sdk.platform.PlatformCallBackListener;
import com.norvano.constants.AppConstants;
import com.norvano.example.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InitTest extends StandInTest {

	@Test
	public void exampleGameInitialisesThroughKlsdkAndStartsLogin() throws Exception {
		// setup runs the full create, start and resume lifecycle, so the permission dialog is
		// already showing when it is clicked.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		click(shown(game, "xt_permissions_dialog"), "同意");
		// init succeeded (platform 1 → 101 → "success"), so the game logs in and the channel's auth dialog opens
		assertNotNull(shown(game, "xt_auth_dialog"));
		assertNotNull(AppConstants.Sessid);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
	}

	@Test
	public void confirmedPlayerWithPermissionsSkipsTheDialogNextTime() throws Exception {
		startGame();
		// Granting the channel's permissions lets the second launch go straight to the auth
		// dialog.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.PERMISSION);
		Activity next = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertNotNull(shown(next, "xt_auth_dialog"));
		assertNull(fragment(next, "xt_permissions_dialog"));
	}

	@Test
	public void standInDownGivesTheNetworkToast() throws Exception {
		// Points the base URL meta-data at an unreachable address so the init request fails.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.norvano")
				.applicationInfo.metaData.putString("KL_BASE_URL", "http://localhost:1");
		Robolectric.buildActivity(GameActivity.class).setup();
		// The toast follows an asynchronous request, so the test waits for it instead of checking
		// at once.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络连接失败，请检查您的网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionWithoutGameIdFailsInit() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] failure = new String[1];
		// The option JSON has no gameId, so register reports failure; the test only waits for the
		// message.
		XTApiManager.with().register(activity, "{\"gameKey\":\"k\",\"ipAddress\":\"localhost:18765\"}", new OnInitCallbacks() {
			@Override
			public void onInitSuccess() {
			}

			@Override
			public void onInitFailure(String msg) {
				failure[0] = msg;
			}
		});
		waitFor(() -> failure[0] != null);
	}

	@Test
	public void optionIsReadFromJsonOrTheAssetAndChecked() {
		// getOption takes either JSON text or an asset name; a malformed text or an absent asset
		// gives null.
		Option option = Option.getOption("config.json");
		assertEquals("localhost:18765", option.getIpAddress());
		assertSame(option, Option.checkOptionParams(option));
		assertNull(Option.getOption("{not json"));
		assertNull(Option.getOption("missing.json"));
		// checkOptionParams returns the same Option when it is valid, and null when a field such
		// as ipAddress is missing or when given null.
		assertNull(Option.checkOptionParams(Option.getOption("{\"gameId\":\"1\",\"gameKey\":\"k\"}")));
		assertNull(Option.checkOptionParams(null));
	}

	@Test
	public void gameSdkManagerMapsThePlatformCodes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> codes = new ArrayList<>();
		CallBackListener listener = (code, msg) -> codes.add(code + " " + msg);
		GameSdkManager manager = GameSdkManager.defaultSDK();
		// platformSdk is private, so the test reaches the listeners that GameSdkManager registered
		// on it by reflection and fires them directly.
		Object platform = ReflectionHelpers.getField(manager, "platformSdk");
		manager.initSDK(activity, new GameSdkSetting(), listener);
		PlatformCallBackListener init = ReflectionHelpers.getField(platform, "mInitPlatformCallBackListener");
		// Init code 1 becomes 101 and code 2 becomes 103, each passing its message through.
		init.callBack(1, "ok", false);
		init.callBack(2, "bad", false);
		manager.login(activity, listener);
		PlatformCallBackListener login = ReflectionHelpers.getField(platform, "mLoginPlatformCallBackListener");
		// Login code 3 wraps the message as a token JSON, 210 {"token": "42"}; code 5 gives 211
		// with the message.
		login.callBack(3, "42", false);
		login.callBack(5, "refused", false);
		// Paying before a successful login only shows a toast and adds no code.
		manager.pay(activity, new PayData(), listener);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		PlatformCallBackListener pay = ReflectionHelpers.getField(platform, "mPayPlatformCallBackListener");
		// The same code 6 is mapped by its message: 支付成功 gives 223 and 支付失败 gives 222.
		pay.callBack(6, "支付成功", false);
		pay.callBack(6, "支付失败", false);
		// The role report adds 231; exitGame with a null argument adds nothing by the time of the
		// check.
		manager.reportGameRole(activity, new GameRoleInfo(), listener);
		manager.exitGame(activity, 4, null, listener);
		assertEquals(Arrays.asList("101 ok", "103 bad", "210 {\"token\": \"42\"}", "211 refused", "223 支付成功", "222 支付失败",
				"231 角色上报成功"), codes);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		try {
			// A null listener is refused with SDKCallbackListenerNullException.
			manager.login(activity, null);
			fail();
		} catch (SDKCallbackListenerNullException expected) {
		}
	}
}
