/*
 * Lists what a game calls on the SDK: registration with init parameters, float window and menu
 * display, screen orientation, privacy consent, login and logout, role reporting, real-name and
 * anti-addiction listeners, recharge, picture choice and exit. Apart from the getters, results
 * come back through the callback interfaces of the api package rather than as return values.
 */
package com.ixtalor.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.ixtalor.sdk.core.util.ActivityOrientation;
import com.ixtalor.sdk.open.api.OnAntiAddictionCallbacks;
import com.ixtalor.sdk.open.api.OnAuthCallbacks;
import com.ixtalor.sdk.open.api.OnAuthorizeCallbacks;
import com.ixtalor.sdk.open.api.OnExitGameCallbacks;
import com.ixtalor.sdk.open.api.OnInitCallbacks;
import com.ixtalor.sdk.open.api.OnLogoutCallbacks;
import com.ixtalor.sdk.open.api.OnPictureSelectedCallbacks;
import com.ixtalor.sdk.open.api.OnRealNameAuthCallbacks;
import com.ixtalor.sdk.open.api.OnRechargeResultCallbacks;
import com.ixtalor.sdk.open.api.OnSecondAccountSwitchCallbacks;
import com.ixtalor.sdk.open.api.OnUserPlayerCharactersCallbacks;
import com.ixtalor.sdk.open.data.Option;
import com.ixtalor.sdk.open.data.OrderBody;
import com.ixtalor.sdk.open.data.RoleBody;

/**
 * 贤图游戏SDK对游戏开放的接口
 */
public interface IXTApiManager {

    String getVersion();

    /**
     * Init parameters come either as text or as an Option; the overloads that take OnInitCallbacks
     * report success or a failure message.
     */
    void register(Activity activity, String option);

    void register(Activity activity, String optionJson, OnInitCallbacks listener);

    void register(Activity activity, Option option);

    void register(Activity activity, Option option, OnInitCallbacks listener);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void showFloatWindow(boolean visible);

    boolean isShowingFloatWindow();

    void showMenu(boolean show);

    /**
     * Uses the two-valued ActivityOrientation rather than Android's orientation constants.
     */
    ActivityOrientation getScreenOrientation();

    void setScreenOrientation(ActivityOrientation orientation);

    void showPrivacyAgreementDialog(Activity activity, OnAuthorizeCallbacks listener);

    void login(OnAuthCallbacks listener);

    void logout();

    void setOnLogoutCallback(OnLogoutCallbacks listener);

    void setAfterSwitchAccountAutoLogin(boolean isOpen);

    void startAutoLogin();

    void setUserPlayerCharacters(RoleBody body, OnUserPlayerCharactersCallbacks listener);

    void setOnSecondAccountSwitchCallbacks(OnSecondAccountSwitchCallbacks listener);

    void setOnAntiAddictionCallbacks(OnAntiAddictionCallbacks listener);

    void setOnRealNameAuthCallbacks(OnRealNameAuthCallbacks listener);

    /**
     * The result code follows OnRechargeResultCallbacks, where 1 means success.
     */
    void recharge(OrderBody orderBody, OnRechargeResultCallbacks resultCallbacks);

    void showPicture(OnPictureSelectedCallbacks listener);

    void showExitGameAlertDialog(OnExitGameCallbacks gameCallbacks);

    void setOnExitGameCallback(OnExitGameCallbacks callback);

    void exit();
}
