package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ActivityInfo;

import com.norvano.constants.AppConstants;
import com.norvano.example.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InitTest extends StandInTest {

	@Test
	public void exampleGameInitialisesThroughKlsdkAndStartsLogin() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		click(shown(game, "xt_permissions_dialog"), "同意");
		// init succeeded (101 → "success"), so the game logs in and the channel's auth dialog opens
		assertNotNull(shown(game, "xt_auth_dialog"));
		assertNotNull(AppConstants.Sessid);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
	}
}
