/*
 * Connects the game's IPlatformSdk calls to the ixtalor SDK through XTApiManager. initPlatformSdk
 * loads the ini settings once and shows the privacy dialog. Only after consent does initData
 * register the SDK and install its global callbacks. Login runs in stages: the SDK login yields
 * uid and token, loginCheck posts them to the game server, and the login listener then receives
 * code 3 with the uid or code 5. Payment and role upload copy game data into SDK bodies, with
 * placeholders for empty fields. Listeners held in fields are read later by asynchronous SDK
 * callbacks, so each must be set before its callback can fire.
 */
package com.melvenor.game.sdk.platform.ixtalor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.melvenor.game.common.TwitterRestClient;
import com.melvenor.game.sdk.CallBackListener;
import com.melvenor.game.sdk.GameSdkSetting;
import com.melvenor.game.sdk.data.bean.GameRoleInfo;
import com.melvenor.game.sdk.platform.IPlatformSdk;
import com.melvenor.game.sdk.platform.IPlatformSdkLifecycle;
import com.melvenor.game.sdk.platform.PayData;
import com.melvenor.game.sdk.platform.PlatformCallBackListener;
import com.melvenor.game.sdk.task.SdkAsyncHttpStandardResponseHandler;
import com.melvenor.game.sdk.util.SboRanApplicationUtils;
import com.ixtalor.sdk.open.XTApiManager;
import com.ixtalor.sdk.open.api.OnAntiAddictionCallbacks;
import com.ixtalor.sdk.open.api.OnAuthCallbacks;
import com.ixtalor.sdk.open.api.OnAuthorizeCallbacks;
import com.ixtalor.sdk.open.api.OnExitGameCallbacks;
import com.ixtalor.sdk.open.api.OnInitCallbacks;
import com.ixtalor.sdk.open.api.OnLogoutCallbacks;
import com.ixtalor.sdk.open.api.OnRealNameAuthCallbacks;
import com.ixtalor.sdk.open.api.OnRechargeResultCallbacks;
import com.ixtalor.sdk.open.api.OnSecondAccountSwitchCallbacks;
import com.ixtalor.sdk.open.api.OnUserPlayerCharactersCallbacks;
import com.ixtalor.sdk.open.data.AuthResult;
import com.ixtalor.sdk.open.data.OrderBody;
import com.ixtalor.sdk.open.data.RoleBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 贤图账号SDK实现类
 */

public class XTGameSdkImpl implements IPlatformSdk {
    /**
     * 日志输出标志
     */
    private static final String TAG = "ixtalor3011_SDK";
    /**
     * Set in initPlatformSdk and read only by the register callbacks, which report code 1 on
     * success and 2 on failure.
     */
    private PlatformCallBackListener mInitPlatformCallBackListener;
    /**
     * 登陆监听
     */
    private PlatformCallBackListener mLoginPlatformCallBackListener;
    /**
     * 支付监听
     */
    private PlatformCallBackListener mPayPlatformCallBackListener;
    /**
     * Stored only through setOnLogoutListener. Both the logout callback and the second-account
     * switch callback send code 215 here.
     */
    private CallBackListener mLogOutPlatformCallBackListener;
    private CallBackListener mOnExitGameListener;
    /**
     * 记录角色数据
     */
    private GameRoleInfo roleInfo;
    private Activity mActivity;
    /**
     * Created in initPlatformSdk, so getLifecycle returns null before that call.
     */
    private XTGameLifecycleImpl mPlatformLifecycleImpl;
    private String appId;
    private String json ;
    /**
     * 初始化通道SDK
     *
     * @param activity       上下文
     * @param sdkInitSetting 初始化数据
     */
    @Override
    public void initPlatformSdk(final Activity activity, GameSdkSetting sdkInitSetting, PlatformCallBackListener initPlatformCallBackListener) {
        mActivity = activity;
        // Changes the caller's settings object to portrait, so anything that reads it afterwards
        // sees portrait.
        sdkInitSetting.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mInitPlatformCallBackListener = initPlatformCallBackListener;
        mPlatformLifecycleImpl = new XTGameLifecycleImpl();
        Log.i(TAG, "初始化1");
        // The ini file and SboRanApplicationUtils.onCreate run only while gameKey is still null.
        // If the ini has no gameKey line, both run again on every init.
        if(XTGameData.gameKey == null ){
            try {
                XTGameData.initData(activity);
            } catch (IOException e) {
                // Only the IOException from closing the asset stream reaches here. Read errors are
                // printed inside XTGameData.initData.
                e.printStackTrace();
            }
            SboRanApplicationUtils.onCreate(activity.getApplication());
        }
        // SDK registration waits for the privacy decision. The private initData runs only in
        // onGranted, so the init listener never hears back until the user accepts.
        XTApiManager.with().showPrivacyAgreementDialog(activity, new OnAuthorizeCallbacks() {
            @Override
            public void onGranted() {
                XTApiManager.with().setAfterSwitchAccountAutoLogin(false);
                initData(activity);
            }

            @Override
            public void onDenied() {
                // Declining ends the process with status 0, and the init listener is never called.
                System.exit(0);
            }
        });

    }


    /**
     * SDK初始化时候，需要的数据
     *
     * @param activity 上下文
     */
    private void initData(Activity activity) {
        // Success and failure both reach the init listener. The SDK's failure message is dropped
        // and replaced by fixed text. The callback setters that follow run right away, whatever
        // the outcome of register.
        XTApiManager.with().register(activity, "config.json", new OnInitCallbacks() {
            /**
             * 初始化成功
             */
            @Override
            public void onInitSuccess() {
                mInitPlatformCallBackListener.callBack(1, "初始化成功", false);
            }

            /**
             * 初始化失败
             */
            @Override
            public void onInitFailure(String msg) {
                mInitPlatformCallBackListener.callBack(2, "初始化失败", false);
            }
        });
        /**
         * 防沉迷回调（失败有提示，不用处理回调）
         */
        XTApiManager.with().setOnAntiAddictionCallbacks(new OnAntiAddictionCallbacks() {
            @Override
            public void onCallback(int i) {
                // Anti-addiction states are only logged. The game is not told, and codes other
                // than 0 to 3 are ignored.
                switch (i) {
                    case 0:
                        Log.e(TAG, "防沉迷回调：用户满足防沉迷限制不做处理");
                        break;
                    case 1:
                        Log.e(TAG, "防沉迷回调：限制用户游戏收益");
                        break;
                    case 2:
                        Log.e(TAG, "防沉迷回调：超过限定防沉迷时间，用户下线");
                        break;
                    case 3:
                        Log.e(TAG, "防沉迷回调：疲劳时间，用户下线！");
                        break;
                }
            }
        });
        /**
         * 实名认证回调（失败有提示，不用处理回调）
         */
        XTApiManager.with().setOnRealNameAuthCallbacks(new OnRealNameAuthCallbacks() {
            @Override
            public void onCallback(AuthResult result) {
                // Real-name results are only logged. Codes outside -1 to 2 are ignored.
                switch (result.getCode()) {
                    case -1:
                        Log.e(TAG, "实名认证回调：实名失败");
                        break;
                    case 0:
                        Log.e(TAG, "实名认证回调：未实名认证");
                        break;
                    case 1:
                        Log.e(TAG, "实名认证回调：实名成功userid = "+ result.getUid());
                        break;
                    case 2:
                        Log.e(TAG, "实名认证回调：实名完成，但达到防沉迷限制");
                        break;
                }
            }
        });
        /**
         * 账号注销回调（成功与失败，不同需要处理）
         */
        XTApiManager.with().setOnLogoutCallback(new OnLogoutCallbacks() {
            @Override
            public void onCallback(int i) {
                // Only code 1 is forwarded, as 215, to the listener from setOnLogoutListener. A
                // failed logout is only logged.
                switch (i) {
                    case 1:
                        Log.w(TAG, "注销成功");
                        mLogOutPlatformCallBackListener.callBack(215, "注销成功");
                        break;
                    case -1:
                        Log.w(TAG, "注销失败");
                        break;
                }
            }
        });

        /**
         * 第二账号切换回调（成功与失败，不同需要处理）
         */
        XTApiManager.with().setOnSecondAccountSwitchCallbacks(new OnSecondAccountSwitchCallbacks() {
            @Override
            public void onResult(AuthResult result) {
                switch (result.getCode()) {
                    // A successful switch to a second account is reported with the same code 215
                    // and message as a logout, so the game cannot tell them apart.
                    case 2:
                        Log.e(TAG, "小号切换注销成功");
                        mLogOutPlatformCallBackListener.callBack(215, "注销成功");
                        break;
                    case -2:
                        Log.e(TAG, "小号切换注销失败");
                        break;
                }
            }
        });

        /**
         * 结束游戏回调
         */
        XTApiManager.with().setOnExitGameCallback(new OnExitGameCallbacks() {
            @Override
            public void onCallback() {
                Log.w(TAG, "进程结束回调：结束游戏");
                // Ends the SDK session without calling any game listener.
                XTApiManager.with().exit();
            }
        });

    }

    /**
     * Sdk登陆
     *
     * @param activity     上下文
     * @param sdkLoginInfo 角色信息
     */
    @Override
    public void loginPlatformSdk(final Activity activity, GameSdkSetting sdkLoginInfo, PlatformCallBackListener loginPlatformCallBackListener) {
        mActivity = activity;
        mLoginPlatformCallBackListener = loginPlatformCallBackListener;
        try {
            System.out.println("调用登陆");
            // The result reaches the login listener later, from the SDK callbacks. An exception
            // thrown here is only printed, and the listener is not called.
            login(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 贤图登陆
     * <p>
     *     在登录成功的回调里面获取到userId, token 参数
     * </p>
     *     用作验证登陆合法性（内部接口验证），不成功则返回账号登陆失败
     */
    private void login(Activity activity) {
        // The login listener is not called on SDK success. It is called only after the server
        // check in loginCheck completes.
        XTApiManager.with().login(new OnAuthCallbacks() {
            /**
             * 登录成功
             * @param authResult
             */
            @Override
            public void onAuthSuccess(AuthResult authResult) {
                String uid = authResult.getUid();
                String token = authResult.getToken();
                loginCheck(activity, uid, token);
                // Runs after loginCheck has only started its request, which finishes
                // asynchronously.
                Log.w(TAG, authResult.toString());
            }

            // Declining the privacy agreement at login calls no listener.
            @Override
            public void onDeclinePrivacyAgreement() {

            }

            @Override
            public void onAuthFailure(String s) {
                Log.e(TAG, "登录失败：" + s);
                // The SDK's own failure text is passed through with code 5.
                mLoginPlatformCallBackListener.callBack(5, s, false);
            }
        });
    }

    /**
     * 登陆回调验证
     */
    private void loginCheck(Activity activity, String uid, String token) {
        /**
         * 将token交给服务器做登陆确认
         * 成功调用 mLoginPlatformCallBackListener.callBack(3, uid, false); 3表示登陆成功
         * 失败调用 mLoginPlatformCallBackListener.callBack(5, "登录验证失败", false);
         */

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", uid);
            params.put("token", token);
            Log.i("登录验证==>", "appId:" + XTGameData.gameId + "uid" + uid);
            // The path ends in the gameId read from ixtalor.ini. If that key is missing, the path
            // ends in "null".
            TwitterRestClient.post(XTGameData.sdkUrl + "/paysdk/sdklogin/ixtalor3011/" + XTGameData.gameId, params, new SdkAsyncHttpStandardResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseString) {

                    try {
                        Log.i("登录验证==>", "" + new String(responseString));
                        JSONObject result = new JSONObject(new String(responseString));
                        // Only a JSON "code" of 1 counts as success. optInt gives 0 when "code" is
                        // missing or not a number, so such replies report code 5.
                        if (result.optInt("code") == 1) {
                            mLoginPlatformCallBackListener.callBack(3,
                                    uid, false);
                            return;
                        }else{
                            mLoginPlatformCallBackListener.callBack(5,
                                    "登录验证失败", false);
                        }

                    } catch (Exception e) {
                        // A body that is not JSON throws here and ends as code 5.
                        e.printStackTrace();
                        mLoginPlatformCallBackListener.callBack(5, "登录验证失败", false);
                    }

                }

                @Override
                public void onFailure(int statusCode, Map<String, String> headers,
                                      byte[] responseBytes, Throwable error) {
                    // Network or HTTP errors report code 5. The body is logged only when one came
                    // back.
                    error.printStackTrace();
                    mLoginPlatformCallBackListener.callBack(5, "登录验证失败", false);
                    Log.i("登录验证==>", "" + (responseBytes == null ? "" : new String(responseBytes)));
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only printed, and the login listener is not
            // called.
            e.printStackTrace();
        }

    }
    /**
     * 角色信息上传
     *
     * @param gameroleInfo 角色信息
     */
    private void setUserPlayerCharacters(GameRoleInfo gameroleInfo) {
        roleInfo = gameroleInfo;
        RoleBody body = new RoleBody();
        // Each empty or null role field gets fixed placeholder text, so the SDK never receives an
        // empty value. For example, an empty role name is sent as "getRoleName".
        body.setServerId(TextUtils.isEmpty(gameroleInfo.getServerId())?"NULL":gameroleInfo.getServerId());
        body.setServerName(TextUtils.isEmpty(gameroleInfo.getServerName())?"getServerName":gameroleInfo.getServerName());
        body.setRoleId(TextUtils.isEmpty(gameroleInfo.getRoleId())?"getRoleId":gameroleInfo.getRoleId());
        body.setRoleName(TextUtils.isEmpty(gameroleInfo.getRoleName())?"getRoleName":gameroleInfo.getRoleName());
        body.setRoleLevel(TextUtils.isEmpty(gameroleInfo.getRoleLevel())?"getRoleLevel":gameroleInfo.getRoleLevel());
        body.setRoleVipLevel(TextUtils.isEmpty(gameroleInfo.getRoleVip())?"getRoleVip":gameroleInfo.getRoleVip());
        body.setRoleGold(TextUtils.isEmpty(gameroleInfo.getPartyName())?"getPartyName":gameroleInfo.getPartyName());
        body.setRoleDiamond(TextUtils.isEmpty(gameroleInfo.getPartyName())?"getPartyName":gameroleInfo.getPartyName());
        body.setRoleProfession(TextUtils.isEmpty(gameroleInfo.getFightingCapacity())?"NULL":gameroleInfo.getServerId());
        body.setReincarnationLevel(TextUtils.isEmpty(gameroleInfo.getPartyName())?"getPartyName":gameroleInfo.getPartyName());
        body.setCombat(TextUtils.isEmpty(gameroleInfo.getFightingCapacity())?"getFightingCapacity":gameroleInfo.getFightingCapacity());
        // The extend field is always sent empty.
        body.setExtend("");
        // The upload result is only logged. commitGameRole gives the game no way to learn it.
        XTApiManager.with().setUserPlayerCharacters(body, new OnUserPlayerCharactersCallbacks() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "角色信息上传成功");
            }

            @Override
            public void onFailure(String s) {
                Log.e(TAG, "角色信息上传失败");
            }
        });

    }

    /**
     * Sdk充值，返回数据结果
     *
     * @param activity 上下文
     * @param payData  订单信息
     */
    @Override
    public void payPlatformSdk(Activity activity, PayData payData, GameSdkSetting sdkPayInfo, PlatformCallBackListener payPlatformCallBackListener) {
        mActivity = activity;
        mPayPlatformCallBackListener = payPlatformCallBackListener;
            /**
             * 订单信息，缺失的字段以 "NULL" 代替
             */
        OrderBody body = new OrderBody();
        body.setProductName(TextUtils.isEmpty(payData.getProductName())?"NULL":payData.getProductName());
        body.setProductDesc(TextUtils.isEmpty(payData.getProductDec())?"NULL":payData.getProductDec());
        // The price is passed through as given, with no placeholder.
        body.setProductPrice(payData.getMoney());
        // The game's ext info from PayData is sent as the order's CP number.
        body.setCpNumber(TextUtils.isEmpty(payData.getExtInfo())?"NULL":payData.getExtInfo());
        body.setGameServerId(TextUtils.isEmpty(payData.getServerId())?"NULL":payData.getServerId());
        body.setGameServerName(TextUtils.isEmpty(payData.getServerName())?"NULL":payData.getServerName());
        if(payData.getRoleId() == null){
            body.setRoleId("9527");
        }else{
            body.setRoleId(payData.getRoleId());
        }
        body.setRoleId(TextUtils.isEmpty(payData.getRoleId())?"NULL":payData.getRoleId());
        body.setRoleName(TextUtils.isEmpty(payData.getRoleName())?"NULL":payData.getRoleName());
        // Success and failure both report code 6, so the game must tell them apart by the message
        // text.
        XTApiManager.with().recharge(body, new OnRechargeResultCallbacks() {
            /**
             * code = 1充值成功，其他为失败
             */
            @Override
            public void onResult(int i) {
                if(i == 1){
                    mPayPlatformCallBackListener.callBack(6, "支付成功", false);
                    return;
                }
                mPayPlatformCallBackListener.callBack(6, "支付失败", false);


            }
        });

    }

    /**
     * Sdk上传角色数据
     *
     * @param activity 上下文
     * @param gameRole 角色信息
     */
    @Override
    public void commitGameRole(Activity activity, GameRoleInfo gameRole) {
        mActivity = activity;
        // Starts the asynchronous role upload and returns at once.
        setUserPlayerCharacters(gameRole);
    }

    /**
     * Sdk 查询防沉迷接口
     * 返回固定状态值4
     *
     * @param activity 上下文
     */
    @Override
    public void checkAge(Activity activity, GameSdkSetting config, PlatformCallBackListener identificationListener) {
        Log.i(TAG, "研发获取身份信息:" + json);
        // Answers at once with code 10 and "4" without asking the SDK. The settings argument is
        // not read.
        identificationListener.callBack(10,String.valueOf(4),false);
    }
    /**
     * 退出游戏
     *
     * @param activity 上下文
     * @param keyCode  退出码
     * @param event    事件
     * @return 是否可以退出sdk
     */
    @Override
    public boolean exitGame(Activity activity, int keyCode, KeyEvent event, CallBackListener onExitGameListener) {
        mOnExitGameListener = onExitGameListener;
        System.out.println("调用退出");
        // Confirming the dialog calls XTApiManager exit from its callback.
        XTApiManager.with().showExitGameAlertDialog(new OnExitGameCallbacks() {
            @Override
            public void onCallback() {
                Log.w(TAG, "进程结束回调：结束游戏");
                XTApiManager.with().exit();
            }
        });
        // Returns false at once, while the SDK dialog is still open.
        return false;

    }

    @Override
    public void setOnLogoutListener(CallBackListener onLogoutListener) {
        // The only place the logout listener is stored. The logout callbacks installed in initData
        // read it.
        this.mLogOutPlatformCallBackListener = onLogoutListener;
    }

    @Override
    public void setOnAuthenticationListener(CallBackListener onAuthenticationListener) {

    }

    /**
     * 登出
     * <p>
     * code	1：注销成功；-1：注销失败
     * </p>
     *
     */
    @Override
    public void logOutPlatformSdk(CallBackListener onLogoutListener) {
        // The result arrives through the logout callback installed in initData, which reports to
        // the listener stored by setOnLogoutListener, not to this argument.
        XTApiManager.with().logout();
    }

    /**
     * 六连初始化SDK
     *
     * @param activity
     * @param sdkConfig
     */
    @Override
    public void onLiuLianInitComplete(Activity activity, GameSdkSetting sdkConfig) {
    }

    /**
     * 六连使用，显示浮点
     *
     * @param activity
     */
    @Override
    public void showFloatView(Activity activity) {

    }

    /**
     * 六连使用，关闭浮点
     *
     * @param activity
     */
    @Override
    public void closeFloatView(Activity activity) {

    }

    @Override
    public IPlatformSdkLifecycle getLifecycle() {
        // Null until initPlatformSdk has run.
        return mPlatformLifecycleImpl;
    }

    /**
     * @param activity  渠道sdk里面实现此代码 return 通道名，通道用于三方sdk注册判定，没有则不写
     * @return String
     */
    @Override
    public String getPlatformName(Activity activity) {
        // Fixed channel name used to identify this platform.
        return "ixtalor3011";
    }

    /**
     * @param activity  渠道sdk里面实现此代码 return 支付渠道名
     * @return String
     */
    @Override
    public String getPayWayCode(Activity activity) {
        // Fixed payment channel code.
        return "ixtalor3011_sdk";
    }

    @Override
    public boolean hasSplashPage() {
        // Always true for this channel.
        return true;
    }

}
