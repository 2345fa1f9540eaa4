/*
 * Provides the single entry point a game uses to drive the SDK: register checks the activity and
 * options, builds the shake sensor, float window and the user, notice, report, anti-addiction and
 * real-name providers, and then saves the options asynchronously. When the save succeeds, it sets
 * the hosts, registers a local broadcast receiver for SDK events and checks for updates. Events
 * from that receiver and from the anti-addiction and real-name providers come back through the
 * callback interfaces this class implements, and they are passed on to game listeners in runnables
 * posted through TaskControllerImpl. When the registered activity is destroyed, release runs: it
 * unregisters the receiver, destroys the providers and logs out.
 */
package com.ixtalor.sdk.open;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.ixtalor.sdk.core.content.LocalBroadcastManager;
import com.ixtalor.sdk.core.lifecycle.ActivityLifecycleCompat;
import com.ixtalor.sdk.core.permissions.PermissionHelper;
import com.ixtalor.sdk.core.provider.ApplicationWrapper;
import com.ixtalor.sdk.core.task.TaskControllerImpl;
import com.ixtalor.sdk.core.util.ActivityOrientation;
import com.ixtalor.sdk.core.util.LogHelper;
import com.ixtalor.sdk.core.util.PreferencesHelper;
import com.ixtalor.sdk.core.util.SensorHelper;
import com.ixtalor.sdk.core.util.TextHelper;
import com.ixtalor.sdk.core.util.ToastHelper;
import com.ixtalor.sdk.core.window.FloatWindow;
import com.ixtalor.sdk.core.window.IFloatWindowProvider;
import com.ixtalor.sdk.data.api.ClientRequest;
import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.data.api.HostConstants;
import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.data.db.OptionManager;
import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.data.model.SecondaryAccountLoginResult;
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
import com.ixtalor.sdk.open.data.AuthResult;
import com.ixtalor.sdk.open.data.Option;
import com.ixtalor.sdk.open.data.OrderBody;
import com.ixtalor.sdk.open.data.RoleBody;
import com.ixtalor.sdk.ui.addiction.AntiAddictionProvider;
import com.ixtalor.sdk.ui.addiction.IAntiAddictionProvider;
import com.ixtalor.sdk.ui.addiction.OnAntiAddictionResultCallback;
import com.ixtalor.sdk.ui.agreement.PermissionsPromptDialog;
import com.ixtalor.sdk.ui.auth.IUserApiProvider;
import com.ixtalor.sdk.ui.auth.UserApiDispatcher;
import com.ixtalor.sdk.ui.auth.UserApiProvider;
import com.ixtalor.sdk.ui.common.FloatingView;
import com.ixtalor.sdk.ui.common.INoticeApiProvider;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;
import com.ixtalor.sdk.ui.common.NoticeApiProvider;
import com.ixtalor.sdk.ui.goods.GamePropsBuyActivity;
import com.ixtalor.sdk.ui.menu.MenuFragment;
import com.ixtalor.sdk.ui.picture.IPictureSelectorProvider;
import com.ixtalor.sdk.ui.picture.PictureSelectorProvider;
import com.ixtalor.sdk.ui.realname.IRealNameAuthProvider;
import com.ixtalor.sdk.ui.realname.OnRealNameAuthResultCallback;
import com.ixtalor.sdk.ui.realname.RealNameAuthProvider;
import com.ixtalor.sdk.ui.receiver.XTApiEventCallbacks;
import com.ixtalor.sdk.ui.receiver.XTApiEventReceiver;
import com.ixtalor.sdk.ui.report.IReportTaskProvider;
import com.ixtalor.sdk.ui.report.ReportTaskProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

/**
 *  仙途游戏SDK核心接口类
 */
public class XTApiManager implements IXTApiManager,
        XTApiEventCallbacks, OnAntiAddictionResultCallback, OnRealNameAuthResultCallback {

    /**
     * Static, set from option.isDebug() in initSdkOptions and read through the static isDebug();
     * it stays false until register gets past validation.
     */
    private static boolean isDebug;

    /**
     * Volatile so that the double-checked locking in with() never hands another thread a reference
     * to a partly built instance.
     */
    private static volatile IXTApiManager manager;

    /**
     * Holds the activity last passed to register, and each register call replaces it. It is the
     * context for release, showMenu, logout, recharge and the picture selector, and it is null
     * before register.
     */
    private final AtomicReference<Activity> activityReference = new AtomicReference<>();

    /**
     * Only stored and returned here; no other code in this class reads it.
     */
    private final AtomicReference<ActivityOrientation> screenOrientation = new AtomicReference<>();

    /**
     * Registered with LocalBroadcastManager only after the option save succeeds, and unregistered
     * in release. It calls back into this instance through XTApiEventCallbacks.
     */
    private final XTApiEventReceiver apiEventReceiver = new XTApiEventReceiver();

    /**
     * Built when the instance is constructed, unlike the providers below, so showPicture and
     * onActivityResult do not depend on register having run.
     */
    private final IPictureSelectorProvider iPictureSelectorProvider = new PictureSelectorProvider();

    /**
     * This field and the provider fields below stay null until initSdkOptions assigns them; the
     * methods that use them test for null and log or skip the call instead.
     */
    private SensorHelper sensorHelper;

    private IFloatWindowProvider iFloatWindowProvider;

    private IUserApiProvider iUserApiProvider;

    private INoticeApiProvider iNoticeApiProvider;

    private IReportTaskProvider iReportTaskProvider;

    private IAntiAddictionProvider iAntiAddictionProvider;

    private IRealNameAuthProvider iRealNameAuthProvider;

    /**
     * Copy-on-write sets ignore duplicate listeners, and the posted delivery loops iterate over a
     * snapshot, so an add or clear during delivery does not throw ConcurrentModificationException.
     */
    private final CopyOnWriteArraySet<OnAntiAddictionCallbacks> onAntiAddictionCallbacks = new CopyOnWriteArraySet<>();

    private final CopyOnWriteArraySet<OnRealNameAuthCallbacks> onRealNameAuthCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Each recharge call clears this set and then adds its own listener, so it holds only the
     * listener from the most recent recharge.
     */
    private final CopyOnWriteArraySet<OnRechargeResultCallbacks> onRechargeResultCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Replaced wholesale by setOnExitGameCallback, so only the last registered exit listener gets
     * onExitGame.
     */
    private final CopyOnWriteArraySet<OnExitGameCallbacks> onExitGameCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Becomes true only in the option save's onSuccess. release does its provider teardown only
     * while this is true and then resets it, so a second destroy callback skips that part.
     */
    private boolean isRegisterCompleted;

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static IXTApiManager with() {
        if (manager == null) {
            synchronized (XTApiManager.class) {
                if (manager == null) {
                    manager = new XTApiManager();
                }
            }
        }
        return manager;
    }

    @Override
    public String getVersion() {
        // The same literal is used as the log tag in initSdkOptions and as the cached-version
        // value in showPrivacyAgreementDialog.
        return "2.1.4";
    }

    @Override
    public void register(Activity activity, String option) {
        // Each overload ends in the four-argument register. Passing no listener means init results
        // are only logged.
        register(activity, option, null);
    }

    @Override
    public void register(Activity activity, String optionJson, OnInitCallbacks listener) {
        // The JSON is parsed by Option.getOption; if that returns null, the option == null check
        // in the main overload reports the failure.
        register(activity, Option.getOption(optionJson), listener);
    }

    @Override
    public void register(Activity activity, Option option) {
        register(activity, option, null);
    }

    @Override
    public void register(Activity activity, Option option, OnInitCallbacks listener) {
        // Validation failures are reported to the listener synchronously on the caller's thread,
        // while save results from initSdkOptions are posted through TaskControllerImpl.
        if (activity == null) {
            LogHelper.d("请检查SDK初始化参数activity == null");
            if (listener != null) {
                listener.onInitFailure("请检查SDK初始化参数activity == null");
            }
            return;
        }
        if (option == null) {
            LogHelper.d("请检查SDK初始化参数option == null");
            if (listener != null) {
                listener.onInitFailure("请检查SDK初始化参数option == null");
            }
            return;
        }
        // The activity is stored before the providers are built, so the lifecycle hook and the
        // later callbacks can reach it through getActivity.
        activityReference.set(activity);
        // 必须首先缓存当前SDK上下文名称
        ApplicationWrapper.register(activity);
        // 初始化SDK参数
        initSdkOptions(activity, option, listener);
        // 注册回调生命周期通知
        new ActivityLifecycleCompat(activity) {
            @Override
            protected void onDestroy(Activity activity) {
                // Tying release to the registered activity's onDestroy means the receiver,
                // providers and login state are torn down together with the game's host activity.
                XTApiManager.this.release();
            }
        };
    }

    /**
     * Returns null until register has succeeded past validation.
     */
    public Activity getActivity() {
        return activityReference.get();
    }

    /**
     * The providers are created synchronously, so provider-backed calls such as login stop being
     * no-ops as soon as register returns, even before the save finishes. The hosts, the event
     * receiver and the update check wait for the save callback. On failure the providers still
     * exist, but the receiver is never registered and isRegisterCompleted stays false.
     */
    private void initSdkOptions(Activity activity, Option option, OnInitCallbacks listener) {
        // Set first, so that the debug flag already holds during the rest of initialisation.
        isDebug = option.isDebug();
        Log.d("XTSDK-v2.1.4", "========== 开始初始化SDK ===========");
        // 开启获取传感器对象
        sensorHelper = createSensor(activity);
        // 创建悬浮窗
        iFloatWindowProvider = createFloatWindow(activity).create();
        // 开启摇晃事件
        PreferencesHelper.getDefault().put("xian_tu_float_window_action", true);
        // 创建SDK授权服务
        iUserApiProvider = new UserApiProvider(activity);
        // 创建公告服务
        iNoticeApiProvider = new NoticeApiProvider();
        // 创建角色信息上报服务
        iReportTaskProvider = new ReportTaskProvider(activity);
        // 创建防沉迷信息
        iAntiAddictionProvider = new AntiAddictionProvider(activity);
        // 设置防沉迷服务回调
        iAntiAddictionProvider.setOnAntiAddictionCallback(this);
        // 创建实名认证服务
        iRealNameAuthProvider = new RealNameAuthProvider();
        // 设置实名认证服务回调
        iRealNameAuthProvider.setOnRealNameAuthResultCallback(this);
        // 缓存SDK初始化参数，并初始化域名
        OptionManager.with().save(Option.checkOptionParams(option), new Option.OnOptionSaveCallback() {
            @Override
            public void onSuccess(final Option option) {
                // Set before the rest of onSuccess, so a release that happens after this point
                // tears down the providers.
                isRegisterCompleted = true;
                Log.d("XTSDK-v2.1.4", "========== SDK初始化完成 ==========");
                LogHelper.d("SDK初始化参数：" + option.toString());
                // 初始化全局域名
                HostConstants.initUrl(option.getIpAddress());
                // 根据配置信息动态注册项目全局广播接收器
                registerEventReceiver(activity);
                // 检测版本更新
                ClientRequest.with().getUpdateResult(activity);
                // 返回初始化结果
                TaskControllerImpl.with().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onInitSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                // 返回初始化结果
                TaskControllerImpl.with().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onInitFailure(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a filter for six event actions; Constant.getAction derives each action name from the
     * activity. The receiver then forwards matching broadcasts to this instance as
     * onCheckRealNameAuth, onFinishAntiAddictionTask, onGameRechargeResult, onExitGame and the
     * other XTApiEventCallbacks methods.
     */
    private void registerEventReceiver(Activity activity) {
        IntentFilter intentFilter = new IntentFilter();

        // 检测实名认证状态
        intentFilter.addAction(Constant.getAction(activity, ".CheckRealNameAuthState"));
        // 实名认证信息
        intentFilter.addAction(Constant.getAction(activity, ".RealNameAuthentication"));
        // 健康游戏提醒任务信息
        intentFilter.addAction(Constant.getAction(activity, ".AntiAddictionTask"));
        // 游戏购买道具结果返回通知
        intentFilter.addAction(Constant.getAction(activity, ".GameRechargeResult"));
        // 退出登录通知
        intentFilter.addAction(Constant.getAction(activity, ".AuthLogoutEvent"));
        // 退出游戏通知
        intentFilter.addAction(Constant.getAction(activity, ".ExitGameCallback"));

        // 注册全局事件接收器
        LocalBroadcastManager.getInstance(activity).registerReceiver(apiEventReceiver, intentFilter);
        // 设置接收器对应的回调接口
        apiEventReceiver.addOnEventCallback(this);
    }

    /**
     * The receiver is unregistered whenever an activity is stored, even if the save never
     * completed. The provider teardown, menu dismissal and logout run only after a successful
     * save.
     */
    private void release() {
        if (getActivity() == null) {
            LogHelper.d("release函数所需上下文为空!");
            return;
        }
        // 注销广播接收者
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(apiEventReceiver);
        // 移除监听器
        apiEventReceiver.removeOnEventCallback();
        // 如果SDK初始化完成
        if (isRegisterCompleted) {
            // 释放防沉迷信息
            if (iAntiAddictionProvider != null) {
                iAntiAddictionProvider.onDestroy();
            }
            if (iUserApiProvider != null) {
                iUserApiProvider.onDestroy();
            }
            // 释放传感器
            if (sensorHelper != null) {
                sensorHelper.onDestroy();
            }
            // Cleared before showMenu and logout run, so a repeated onDestroy does not destroy the
            // providers twice.
            isRegisterCompleted = false;
            // 关闭菜单
            showMenu(false);
            // 退出登录
            logout();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            LogHelper.d("onActivityResult函数所需上下文为空!");
            return;
        }
        iPictureSelectorProvider.setOnActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * 判断当前SDK是否已开启调试模式
     *
     * @return true：已开启调试模式
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Wraps the FloatingView from createFloatWindowView in a FloatWindow with fixed placement and
     * alpha settings. initSdkOptions then calls create() on the result to get the provider.
     */
    private IFloatWindowProvider createFloatWindow(Context context) {
        return new FloatWindow.Builder(context)
                .setContentView(createFloatWindowView(context))
                .setSidePattern(3)
                .setGravity(Gravity.START | Gravity.TOP)
                .setAlpha(1.0f, 0.5f)
                .build();
    }

    /**
     * Clicking the floating button calls showMenu(true), which opens the auth dialog instead of
     * the menu while no auth token is held.
     */
    private FloatingView createFloatWindowView(Context context) {
        FloatingView floatingView = new FloatingView(context);
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(true);
            }
        });
        return floatingView;
    }

    @Override
    public void showFloatWindow(boolean visible) {
        // Null only before initSdkOptions has run, in which case the call is logged and ignored.
        if (iFloatWindowProvider == null) {
            LogHelper.d("SDK初始化未完成!");
            return;
        }
        iFloatWindowProvider.setVisible(visible);
    }

    @Override
    public boolean isShowingFloatWindow() {
        if (iFloatWindowProvider == null) {
            LogHelper.d("SDK初始化未完成!");
            return false;
        }
        return iFloatWindowProvider.isShowing();
    }

    /**
     * On each sensor event the handler checks the preference flag that initSdkOptions sets to
     * true. It then computes visible = loggedIn && !showing. For example, a logged-in user with
     * the button showing gives false, so the event hides the button. A logged-out user always gets
     * false.
     */
    private SensorHelper createSensor(Activity activity) {
        return new SensorHelper(activity)
                .setOnSensorEventListener(new SensorHelper.OnSensorEventListener() {
                    @Override
                    public void onSensorEvent() {
                        boolean isSensorActionState = PreferencesHelper.getDefault().getBoolean("xian_tu_float_window_action", false);
                        // 如果传感器监听状态处于开启状态
                        if (isSensorActionState) {
                            // 获取悬浮按钮当前状态
                            boolean isShowing = isShowingFloatWindow();
                            // 获取登录对象
                            boolean whetherLogin = AccountManager.with().isAuthToken();
                            // 显示悬浮窗
                            showFloatWindow(whetherLogin && !isShowing);
                        }
                    }
                });
    }

    /**
     * Asking to show the menu while logged out opens the auth dialog instead, but only if the user
     * provider exists; otherwise the menu is shown anyway. Both transactions use the
     * state-loss-tolerant commit and dismiss, so a call after onSaveInstanceState does not throw.
     * Any other failure is only logged.
     */
    @Override
    public void showMenu(boolean show) {
        if (getActivity() == null) {
            LogHelper.d("showMenu函数所需上下文为空!");
            return;
        }
        // 如果没有登录则调起登录窗口
        if (show && !AccountManager.with().isAuthToken() && iUserApiProvider != null) {
            iUserApiProvider.showAuthDialog();
            return;
        }
        FragmentManager fragmentManager = getActivity().getFragmentManager();

        // The same tag is used to find the fragment here and to show a new MenuFragment below,
        // which lets an existing menu be found and replaced.
        Fragment fragment = fragmentManager.findFragmentByTag("xian_tu_menu_content");
        try {
            // 如果显示菜单
            if (show) {
                // 如果fragment已经存在，那么移除并销毁它
                if (fragment != null && fragment.isVisible()) {
                    fragmentManager.beginTransaction().remove(fragment)
                            .commitAllowingStateLoss();
                }
                // 弹出菜单窗口
                new MenuFragment().showDialog(fragmentManager, "xian_tu_menu_content");
            } else {
                // Hiding only dismisses a visible MenuFragment; if none is showing, the call does
                // nothing.
                if (fragment != null && fragment.isVisible() && (fragment instanceof MenuFragment)) {
                    ((MenuFragment) fragment).dismissAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), (show ? "show" : "dismiss") + " menu failure!");
        }
    }

    @Override
    public ActivityOrientation getScreenOrientation() {
        return screenOrientation.get();
    }

    @Override
    public void setScreenOrientation(ActivityOrientation orientation) {
        screenOrientation.set(orientation);
    }

    @Override
    public void showPrivacyAgreementDialog(Activity activity, OnAuthorizeCallbacks listener) {
        if (activity == null) {
            LogHelper.d("showPrivacyAgreementDialog需要的上下文为空!");
            return;
        }
        // 检测是否授权权限与协议
        boolean isPermissions = PermissionHelper.hasPermissions(activity, Constant.PERMISSION);
        // sp缓存检测是否弹出对话框
        boolean isPermissionDialog = PreferencesHelper.getDefault().getBoolean("show_permissions_dialog");
        // 获取上次SDK版本号
        String sdkCacheVersion = PreferencesHelper.getDefault().getString("sdk_last_cache_version", "2.1.4");

        LogHelper.d("检测权限与协议协议是否授权:" + isPermissions);

        // 如果已授权权限与协议
        if (isPermissions && isPermissionDialog && sdkCacheVersion.equals("2.1.4")) {
            PreferencesHelper.getDefault().put("sdk_last_cache_version", "2.1.4");
            LogHelper.d("已授权，并同意隐私协议!");
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            LogHelper.d("弹出权限与协议协议弹框");
            // 弹出权限对话框
            PermissionsPromptDialog promptDialog = new PermissionsPromptDialog();
            // The dialog is shown before its listeners are attached; both listeners are set on the
            // same instance straight afterwards.
            promptDialog.showDialog(activity.getFragmentManager());
            promptDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming stores the version and the flag, so a later call with the
                    // permissions held reaches onGranted without the dialog. Confirming itself
                    // does not check the permissions.
                    PreferencesHelper.getDefault().put("sdk_last_cache_version", "2.1.4");
                    PreferencesHelper.getDefault().put("show_permissions_dialog", true);
                    LogHelper.d("授权完成，并同意隐私协议!");
                    if (listener != null) {
                        listener.onGranted();
                    }
                }
            });
            promptDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling stores nothing, so the dialog appears again on the next call.
                    if (listener != null) {
                        listener.onDenied();
                    }
                }
            });
        }
    }

    @Override
    public void login(OnAuthCallbacks listener) {
        if (iUserApiProvider == null) {
            LogHelper.d("SDK初始化未完成!");
            return;
        }
        iUserApiProvider.login(listener);
    }

    /**
     * Tears down in order: report, menu, float window, then anti-addiction task and account
     * caches, then the logout request. The token is read before clearAccount runs, so
     * iUserApiProvider.logout still receives it. If the user never logged in, the token is empty,
     * the caches are left alone and logout is still sent.
     */
    @Override
    public void logout() {
        // 退出登录时发送上报角色信息
        if (iReportTaskProvider != null) {
            // send(0) runs on logout, while the post-authentication paths call send(1).
            iReportTaskProvider.send(0);
        }
        // 关闭菜单
        showMenu(false);
        // 隐藏悬浮窗
        showFloatWindow(false);
        // 检测是否登录过
        String token = AccountManager.with().getToken();
        if (TextHelper.isNotEmpty(token) && iAntiAddictionProvider != null) {
            // 关闭防沉迷计时任务
            iAntiAddictionProvider.finishTask(getActivity());
            // 清除数据库账号缓存数据
            AccountManager.with().clearAccount();
            AccountManager.with().clearSecondaryAccount();
        }
        // 设置登出广播事件回调
        UserApiDispatcher.with().setLogoutResultCallbackEvent(getActivity());
        // 调用登出接口
        if (iUserApiProvider != null) {
            iUserApiProvider.logout(token);
        }
    }

    @Override
    public void setOnLogoutCallback(OnLogoutCallbacks listener) {
        UserApiDispatcher.with().addLogoutCallback(listener);
    }

    @Override
    public void setAfterSwitchAccountAutoLogin(boolean isOpen) {
        // Only stored in UserApiDispatcher; this class never reads it.
        UserApiDispatcher.with().setAfterSwitchAccountAutoLogin(isOpen);
    }

    @Override
    public void startAutoLogin() {
        if (iUserApiProvider == null) {
            LogHelper.d("SDK初始化未完成!");
            return;
        }
        iUserApiProvider.showAuthDialog();
    }

    @Override
    public void setUserPlayerCharacters(RoleBody body, OnUserPlayerCharactersCallbacks listener) {
        if (iUserApiProvider == null) {
            LogHelper.d("SDK初始化未完成!");
            return;
        }
        iUserApiProvider.setUserPlayerCharacters(body, listener);
    }

    @Override
    public void setOnSecondAccountSwitchCallbacks(OnSecondAccountSwitchCallbacks listener) {
        UserApiDispatcher.with().addSecondAccountSwitchCallbacks(listener);
    }

    @Override
    public void setOnAntiAddictionCallbacks(OnAntiAddictionCallbacks listener) {
        // Adding the same listener twice has no effect, because the set ignores duplicates.
        onAntiAddictionCallbacks.add(listener);
    }

    @Override
    public void onlineTimeState(final int code) {
        TaskControllerImpl.with().post(new Runnable() {
            @Override
            public void run() {
                for (OnAntiAddictionCallbacks listener : onAntiAddictionCallbacks) {
                    listener.onCallback(code);
                }
            }
        });
    }

    @Override
    public void showRealNameAlertDialog(Activity activity, boolean visitors, boolean onlineTimeOut, boolean timeOutType) {
        if (iRealNameAuthProvider != null) {
            iRealNameAuthProvider
                    .setVisitors(visitors)
                    .setOnlineTimeOut(onlineTimeOut)
                    .showRealNameAuthAlertDialog(activity);
        }
    }

    @Override
    public void setOnRealNameAuthCallbacks(OnRealNameAuthCallbacks listener) {
        onRealNameAuthCallbacks.add(listener);
    }

    @Override
    public void onRealNameAuthCompleted(int age, String authName, String realName, String idCard) {
        onRealNameAuthResult(AuthResult.buildRealNameAuthResult(realName, idCard));
        // 启动角色信息上报服务
        if (this.iReportTaskProvider != null) {
            this.iReportTaskProvider.send(1);
        }
        // 创建防沉迷提醒任务
        if (iAntiAddictionProvider != null) {
            iAntiAddictionProvider.startTask(TextHelper.isNotEmpty(idCard));
        }
        // 加载游戏公告信息
        if (iNoticeApiProvider != null) {
            iNoticeApiProvider.getNoticeContent(getActivity());
        }
        // 显示悬浮窗
        showFloatWindow(true);
    }

    @Override
    public void showAntiAddictionAlertDialog() {
        if (iAntiAddictionProvider != null) {
            String idCard = AccountManager.with().getIdCard();
            iAntiAddictionProvider.showAntiAddictionAlertDialog(getActivity(), !idCard.isEmpty(), true);
        }
    }

    @Override
    public void onRealNameAuthCancel(boolean type, boolean isVisitors, boolean isOnlineTimeOut) {
        // 取消实名认证且在线时长已满，展示未实名玩家在线超时界面
        if (type && isOnlineTimeOut) {
            if (iAntiAddictionProvider != null) {
                iAntiAddictionProvider.setOnlineTimeOut(true).showNonRealNamePlayerTimeOutOnlineDialog(getActivity());
            }
        } else if (type) {
            // 实名认证结果回调给游戏方
            onRealNameAuthResult(AuthResult.buildRealNameAuthResult(0));
            // 创建防沉迷提醒任务
            if (iAntiAddictionProvider != null) {
                String idCard = AccountManager.with().getIdCard();
                iAntiAddictionProvider.startTask(TextHelper.isNotEmpty(idCard));
            }
            // 启动角色信息上报服务
            if (this.iReportTaskProvider != null) {
                this.iReportTaskProvider.send(1);
            }
            // 加载游戏公告信息
            if (iNoticeApiProvider != null) {
                iNoticeApiProvider.getNoticeContent(getActivity());
            }
            // 显示悬浮窗
            showFloatWindow(true);
        } else if (isVisitors) {
            // 实名认证结果回调给游戏方
            onRealNameAuthResult(AuthResult.buildRealNameAuthResult(-1));
            // 创建防沉迷提醒任务
            if (iAntiAddictionProvider != null) {
                String idCard = AccountManager.with().getIdCard();
                iAntiAddictionProvider.startTask(TextHelper.isNotEmpty(idCard));
            }
            // 启动角色信息上报服务
            if (this.iReportTaskProvider != null) {
                this.iReportTaskProvider.send(1);
            }
            // 加载游戏公告信息
            if (iNoticeApiProvider != null) {
                iNoticeApiProvider.getNoticeContent(getActivity());
            }
            // 显示悬浮窗
            showFloatWindow(true);
        } else {
            // 非游客账号取消实名认证，展示未实名玩家在线超时界面
            if (iAntiAddictionProvider != null) {
                iAntiAddictionProvider.setVisitors(false).showNonRealNamePlayerTimeOutOnlineDialog(getActivity());
            }
        }

    }

    @Override
    public void recharge(OrderBody orderBody, OnRechargeResultCallbacks resultCallbacks) {
        // 在调用游戏接口的时候，清除所有监听器
        onRechargeResultCallbacks.clear();
        // 设置游戏方收集的玩家充值结果回调
        onRechargeResultCallbacks.add(resultCallbacks);
        // 调取充值服务接口
        SecondaryAccountLoginResult account = AccountManager.with().getSecondaryAccount();
        if (!AccountManager.with().isAuthToken()
                || account == null
                || TextHelper.isEmpty(account.getUserPlayToken())) {
            ToastHelper.show("请先登录");
            return;
        }
        Intent intent = new Intent(getActivity(), GamePropsBuyActivity.class);
        intent.putExtras(GamePropsBuyActivity.toBundle(orderBody));
        getActivity().startActivity(intent);
    }

    @Override
    public void showPicture(OnPictureSelectedCallbacks listener) {
        // 选择图片
        iPictureSelectorProvider.show(getActivity(), listener);
    }

    @Override
    public void showExitGameAlertDialog(final OnExitGameCallbacks gameCallbacks) {
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getFragmentManager();
            // 创建一个确定提醒的弹窗提醒用户
            new MsgAlertDialog.Builder()
                    .setTitle("退出游戏")
                    .setMessage("是否退出游戏")
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gameCallbacks != null) {
                                gameCallbacks.onCallback();
                            }
                        }
                    }).show(fragmentManager);
        }
    }

    @Override
    public void setOnExitGameCallback(OnExitGameCallbacks callback) {
        onExitGameCallbacks.clear();
        onExitGameCallbacks.add(callback);
    }

    @Override
    public void exit() {
        // 启动Home启动器，作用是关闭当前游戏，回到手机主界面
        if (getActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
        // 关闭所有正在运行的Activity
        List<Activity> activities = ApplicationWrapper.getActivitiesByApplication();
        for (Activity activity : activities) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onCheckRealNameAuth(SdkConfiguration userCache, AuthResult result) {
        boolean visitors = userCache.getVisitors() != 0;
        boolean isTimeOut = userCache.getVisitorTimeOut() != 0;
        boolean isAtOnce = !TextHelper.isEmpty(userCache.getIdCard()) && !TextHelper.isEmpty(userCache.getRealName());
        // 实名入口开启并且身份证号码为空弹出实名认证界面
        if (TextHelper.isEmpty(userCache.getIdCard())
                && userCache.getIdCardStatus() != 0 && iRealNameAuthProvider != null) {
            iRealNameAuthProvider
                    .setVisitors(visitors)
                    .setOnlineTimeOut(isTimeOut)
                    .showRealNameAuthAlertDialog(getActivity());
        }
        // 已实名玩家在线时长已满
        else if (TextHelper.isNotEmpty(userCache.getIdCard())
                && isTimeOut
                && iAntiAddictionProvider != null) {
            iAntiAddictionProvider.showRealNamePlayerOnlineTimeOutDialog(getActivity());
        } else {
            onRealNameAuthResult(AuthResult.buildRealNameAuthResult(result.getUid(),
                    userCache.getRealName(), userCache.getIdCard(), isAtOnce));
            // 创建防沉迷提醒任务
            if (iAntiAddictionProvider != null) {
                // The task flag is read from AccountManager's stored ID card, not from userCache.
                String idCard = AccountManager.with().getIdCard();
                iAntiAddictionProvider.startTask(TextHelper.isNotEmpty(idCard));
            }
            // 启动角色信息上报服务
            if (this.iReportTaskProvider != null) {
                this.iReportTaskProvider.send(1);
            }
            // 加载游戏公告信息
            if (iNoticeApiProvider != null) {
                iNoticeApiProvider.getNoticeContent(getActivity());
            }
            // 显示悬浮窗
            showFloatWindow(true);
        }
    }

    @Override
    public void onRealNameAuthResult(final AuthResult authResult) {
        if (authResult == null) {
            LogHelper.e("实名认证异常!");
        } else {
            // 回调给游戏方玩家实名认证结果
            TaskControllerImpl.with().post(new Runnable() {
                @Override
                public void run() {
                    for (OnRealNameAuthCallbacks listener : onRealNameAuthCallbacks) {
                        listener.onCallback(authResult);
                    }
                }
            });
        }
    }

    @Override
    public void onFinishAntiAddictionTask() {
        // 注销防沉迷任务
        if (iAntiAddictionProvider != null) {
            iAntiAddictionProvider.finishTask(getActivity());
        }
    }

    @Override
    public void onGameRechargeResult(final int code) {
        // 回调给游戏方玩家充值结果
        TaskControllerImpl.with().post(new Runnable() {
            @Override
            public void run() {
                for (OnRechargeResultCallbacks listener : onRechargeResultCallbacks) {
                    listener.onResult(code);
                }
            }
        });
    }

    @Override
    public void onExitGame() {
        // 回调给游戏方退出游戏
        TaskControllerImpl.with().post(new Runnable() {
            @Override
            public void run() {
                for (OnExitGameCallbacks listener : onExitGameCallbacks) {
                    listener.onCallback();
                }
            }
        });
    }


}
