/*
 * Bridges the host SDK's Fgysdk interface to a channel SDK reached through
 * GameSdkManager.defaultSDK() and to the fusion backend reached through HttpRequestClient. Init
 * posts device info to FusionInit, stores the returned session values in AppConstants and
 * AppConfig, and then initializes the channel SDK. Login either opens the in-house login screen or
 * runs channel login, whose token is posted to FusionLogin before the account is saved and an
 * update check starts. Pay registers the order with FusionPay and then goes either to channel pay
 * or to a payment URL. Static fields carry listeners, preferences and dialogs between these async
 * callbacks, so FgInit and setUserListener must run before login, update and logout events arrive.
 */
package com.norvano.fgysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.model.data.Fgpy;
import com.norvano.fgysdk.model.data.Fguser;
import com.norvano.fgysdk.model.protocol.bean.RhPymentInfo;
import com.norvano.fgysdk.model.protocol.params.FygInitParams;
import com.norvano.fgysdk.model.protocol.params.FygLoginParams;
import com.norvano.fgysdk.model.protocol.params.FygPayParams;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.manager.AccountManager;
import com.norvano.manager.KLAppManager;
import com.norvano.model.data.DeviceInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.InitMsg;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.model.protocol.bean.UpdateApp;
import com.norvano.model.protocol.params.NoDataParams;
import com.norvano.ui.activity.KLLoginActivity;
import com.norvano.ui.activity.RealNameActivity;
import com.norvano.utils.Base64;
import com.norvano.utils.GsonUtils;
import com.norvano.utils.HashmapToJson;
import com.norvano.utils.LogUtil;
import com.norvano.utils.Seference;
import com.norvano.utils.ToastUtils;
import com.norvano.utils.Utils;
import com.norvano.view.UpdataDialog;
import com.melvenor.game.common.code.impl.JsonObjectCoder;
import com.melvenor.game.sdk.CallBackListener;
import com.melvenor.game.sdk.GameSdkManager;
import com.melvenor.game.sdk.GameSdkSetting;
import com.melvenor.game.sdk.SDKCallbackListenerNullException;
import com.melvenor.game.sdk.data.bean.GameRoleInfo;
import com.melvenor.game.sdk.platform.PayData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FgysdkClient extends Fgysdk {
	/**
	 * Created in FgInit and used by startFusionLogin to save the account, so a fusion login before
	 * FgInit has nothing to save into.
	 */
	private static Seference selfSeference;
	/**
	 * 支付回调接口
	 */
	private static ApiListenerInfo paylistener;
	/**
	 * Set by setUserListener; the logout callbacks registered in onCreate and switchAccount report
	 * through it.
	 */
	private static UserApiListenerInfo userApiListenerInfo;
	/**
	 * The optional dialog is reused while it is showing, but the forced dialog is rebuilt on every
	 * call.
	 */
	private static UpdataDialog selectDialog,coerceDialog;
	/**
	 * Assigned only when the channel SDK reports init code 101; contrastUpdate later calls it
	 * again with "success" or "update".
	 */
	private static InitListener mInitlistener;
	private JsonObjectCoder mJsonObjectCoder;
	/**
	 * Token from the latest channel login callback, forwarded to FusionLogin.
	 */
	private String userToken;

	/**
	 * No application-level setup is done for this channel.
	 */
	@Override
	public void fgApplicationInit(Context context) {
	}

	/**
	 * Runs in two stages: the channel SDK is initialized only after FusionInit succeeds, and the
	 * caller's listener is notified only on channel code 101. A network failure shows a toast,
	 * code 103 only logs, and in both cases the listener is never called.
	 */
	@Override
	public void FgInit(final Context context,final InitListener listener) {
		selfSeference = new Seference(context);

		final DeviceInfo deviceInfo = new DeviceInfo(context);
		HttpRequestClient.sendPostRequest("/Api/Common/FusionInit", new FygInitParams(deviceInfo), InitMsg.class, new HttpRequestClient.ResultHandler<InitMsg>(context) {
					@Override
					public void onSuccess(final InitMsg bean) {
						// These are global statics read by later requests; SELFLOGIN decides which
						// branch FgLogin and switchAccount take.
						AppConstants.Sessid = bean.getSessid();
						AppConstants.Token = bean.getToken();
						AppConstants.qq = bean.getQq();
						AppConstants.phone = bean.getPhone();
						AppConfig.SELFLOGIN = bean.getSelflogin();
						AppConstants.customer_qq = bean.getServiceqq();
						AppConstants.H5LoginLink = bean.getH5LoginLink();

						//初始化
						GameSdkSetting setting = new GameSdkSetting();
						// App id and key are read through GameCofig from the context; debug is off
						// and orientation is fixed to landscape.
						setting.setAppid(GameCofig.getAppid(context));
						setting.setAppkey(GameCofig.getAppkey(context));
						setting.setDEBUG(false);
						setting.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						try {
							// The context is cast to Activity, so FgInit needs an Activity context
							// or it throws ClassCastException.
							GameSdkManager.defaultSDK().initSDK((Activity) context, setting, new CallBackListener() {
								@Override
								public void callBack(int code, String msg) {
									switch (code){

										case 101:
											// Storing the listener only here means the update
											// check can reach it only after a successful channel
											// init.
											mInitlistener = listener;
											mInitlistener.Success("success");
											Log.e("liangyouSdk", "初始化成功：msg=" + msg);
											break;
										case 103:
											Log.e("liangyouSdk", "初始化失败：msg=" + msg);
											break;
									}
								}
							});
						} catch (SDKCallbackListenerNullException e) {
							// If the channel SDK throws here, the exception is only printed and
							// the init listener is never called.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable e) {
						ToastUtils.showShort(context, "网络连接失败，请检查您的网络连接");
					}
				}
		);

	}

	@Override
	public void onCreate(Activity activity) {
		// Codes 215 and 216 are both reported to the user listener as a logout with "success", so
		// the game handles an account switch the same way as a logout.
		mJsonObjectCoder = new JsonObjectCoder();
		GameSdkManager.defaultSDK().onCreate(activity);
		// 添加账号注销与切换账号监听
		GameSdkManager.defaultSDK().setOnLogoutListener(new CallBackListener() {
			@Override
			public void callBack(int code, String msg) {
				if (code == 215) {
					Log.e("liangyouSdk", "注销成功");
					userApiListenerInfo.onLogout("success");
				} else if (code == 216) {
					Log.e("liangyouSdk", "切换账号");
					userApiListenerInfo.onLogout("success");
				}
			}
		});
	}

	@Override
	public void FgLogin(final Activity context, final IDdtListener<LoginMessageInfo> listener) {
		// SELFLOGIN comes from FusionInit. When it is 1, the in-house login activity is started
		// and isThirdSDK is cleared, which also makes fgGetCertificateData query the backend; any
		// other value uses channel login.
		if (AppConfig.SELFLOGIN == 1) {
			AppConfig.isThirdSDK = false;
			context.startActivity(new Intent(context, KLLoginActivity.class));
		} else {
			sdkDoLogin(context);
		}
	}

	/**
	 * On code 210 the msg is parsed as JSON and its "token" field becomes userToken, then the
	 * floating button is shown and the token goes to FusionLogin. Code 212 is ignored and other
	 * codes are only logged.
	 */
	private void sdkDoLogin(final Activity context) {
		try {
			GameSdkManager.defaultSDK().login(context, new CallBackListener() {
				@Override
				public void callBack(int code, String msg) {
					switch (code) {

						case 210:

							Log.e("liangjianSdk", "登录成功");
							JSONObject json = null;

							try {
								json = new JSONObject(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// optString returns "" when the key is absent, so an empty token would
							// still be forwarded to FusionLogin.
							userToken = json.optString("token");
							//显示悬浮球
							GameSdkManager.defaultSDK().showFloatingButton(context);
							//token
							Fguser user = new Fguser();
							user.setToken(userToken);
							startFusionLogin(context, user);
							break;
						case 212:
							break;
						default:
							Log.e("liangjianSdk", "登录错误");
							break;
					}
				}
			});
		} catch (SDKCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void FgPay(final Activity context, final PaymentInfo payInfo, final ApiListenerInfo payApiListenerInfo) {
		// Stored statically because thirdPay is static and reports the channel result through this
		// listener.
		paylistener = payApiListenerInfo;
		// The order is registered with the backend first, with an empty final parameter; the
		// server's answer decides how payment continues.
		HttpRequestClient.sendPostRequest("/Api/Member/FusionPay", new FygPayParams(payInfo.getAmount(), payInfo.getBillno(), payInfo.getExtrainfo(), payInfo.getSubject(), payInfo.getServerid(),
				payInfo.getIstest(), payInfo.getRolename(), payInfo.getRolelevel(), payInfo.getRoleid(), ""), Fgpy.class, new HttpRequestClient.ResultHandler<Fgpy>(context) {
					@Override
					public void onSuccess(Fgpy bean) {
						// Merges the server-issued uid, order id, payself flag and payment URL
						// with the caller's order fields into one object.
						RhPymentInfo paymentInfo = new RhPymentInfo();
						paymentInfo.setPayself(bean.getPayself());
						paymentInfo.setUid(bean.getUid());
						paymentInfo.setBillno(bean.getOrderid());
						paymentInfo.setAgent(payInfo.getAgent());
						paymentInfo.setAmount(payInfo.getAmount());
						paymentInfo.setExtrainfo(payInfo.getExtrainfo());
						paymentInfo.setIstest(payInfo.getIstest());
						paymentInfo.setRoleid(payInfo.getRoleid());
						paymentInfo.setRolelevel(payInfo.getRolelevel());
						paymentInfo.setRolename(payInfo.getRolename());
						paymentInfo.setServerid(payInfo.getServerid());
						paymentInfo.setSubject(payInfo.getSubject());
						paymentInfo.setPurl(bean.getPurl());
						// A payself of "0" sends the order to channel SDK pay; any other value,
						// for example "1", opens purl through ddtPay.
						if (paymentInfo.getPayself().equals("0")) {
							//第三方支付
							thirdPay(paymentInfo);
						} else {
							//支付
							ddtPay(context, paymentInfo);
						}
					}

					@Override
					public void onResponse(BaseBean bean) {
						// Handles a refused order: data may carry isnonage and isautonym flags,
						// which update the global AppConstants before the message is chosen.
						if (!bean.isResult()) {
							String data = bean.getData() == null ? null : bean.getData().toString();
							String msg = bean.getMsg();

							if (data != null) {
								HashMap<String, String> hp = GsonUtils.createObj(data);
								// A flag is overwritten only when it is present and non-empty;
								// otherwise the previous global value stays.
								if (hp.size() > 0) {
									if (!TextUtils.isEmpty(hp.get("isnonage"))) {
										AppConstants.isnonage = Integer.parseInt(hp.get("isnonage"));
									}
									if (!TextUtils.isEmpty(hp.get("isautonym"))) {
										AppConstants.isautonym = Integer.parseInt(hp.get("isautonym"));
									}
								}
							}
							// With isautonym 1 only the server message is shown. Otherwise the
							// message, or a default real-name prompt when it is empty, is shown
							// and RealNameActivity opens in mode 3; its result is only logged and
							// the payment is not resubmitted.
							if (AppConstants.isautonym == 1) {
								Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(context, TextUtils.isEmpty(msg) ? "请先实名后再支付！" : msg, Toast.LENGTH_LONG).show();
								RealNameActivity.startRealNameActivity(context, 3, new ApiListenerInfo() {
									@Override
									public void onSuccess(Object data) {
										if (data != null && "success".equals(data.toString())) {
											Log.e("shiming", "实名成功");
										}
									}
								}, "success");
							}
						}
					}
				}
		);
	}

	/**
	 * The lifecycle forwards here and below pass the activity straight to the channel SDK.
	 */
	@Override
	public void onStop(Activity activity) {
		GameSdkManager.defaultSDK().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		GameSdkManager.defaultSDK().onDestroy(activity);
	}

	/**
	 * Configuration changes and permission results are not forwarded to the channel SDK.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onResume(Activity activity) {
		GameSdkManager.defaultSDK().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		GameSdkManager.defaultSDK().onPause(activity);
	}

	@Override
	public void onStart(Activity activity) {
		GameSdkManager.defaultSDK().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		GameSdkManager.defaultSDK().onRestart(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// No activity is passed in here, so the context stored in KLSDK is cast to Activity.
		GameSdkManager.defaultSDK().onNewIntent((Activity) KLSDK.getInstance().getContext(), intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		GameSdkManager.defaultSDK().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		// Only back-key down events go to the channel exit flow. Codes 241 and 243 both close the
		// app through KLAppManager, and any other code leaves the game running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			GameSdkManager.defaultSDK().exitGame((Activity) KLSDK.getInstance().getContext(), keyCode, event, new CallBackListener() {
				@Override
				public void callBack(int code, String msg) {
					switch (code) {

						case 241:
							Log.e("liangjianSdk", "退出");
							KLAppManager.getInstance().exitApp();
							break;

						case 243:
							KLAppManager.getInstance().exitApp();
							break;
					}
				}
			});
		}
	}

	@Override
	public void setExtData(final Context context, RoleData extData) {
		LogUtil.i("额外信息场景=" + extData.getScene_Id() + ", 角色id=" + extData.getRoleid() + ", 角色名=" + extData.getRolename()
				+ ", 角色等级=" + extData.getRolelevel() + ", 服务器id=" + extData.getZoneid() + ", 服务器名=" + extData.getZonename()
				+ ", 游戏币余额=" + extData.getBalance() + ", 用户vip等级=" + extData.getVip() + ", 帮派=" + extData.getPartyname()
				+ ", 创建时间=" + extData.getRolectime() + ", 升级时间=" + extData.getRolelevelmtime() + "");
		if ("createRole".equals(extData.getScene_Id()))//创建人物
		{
			try {
				GameRoleInfo roleInfo = new GameRoleInfo();
				roleInfo.setServerId(extData.getServerid());
				roleInfo.setServerName(extData.getServername());
				roleInfo.setRoleId(extData.getRoleid());
				roleInfo.setRoleName(extData.getRolename());
				roleInfo.setRoleLevel(extData.getRolelevel());
				// rolectime and balance must be numeric strings, for example "12345" and "0.5". A
				// NumberFormatException from these parses is not caught by the
				// SDKCallbackListenerNullException handler and escapes this method.
				roleInfo.setRoleCTime(Long.parseLong(extData.getRolectime()));
				roleInfo.setBalance(Float.parseFloat(extData.getBalance()));
				roleInfo.setRoleVip(extData.getVip());
				// Reincarnation and party name are fixed values, and fighting capacity is filled
				// from the vip value.
				roleInfo.setReincarnation("0");
				roleInfo.setFightingCapacity(extData.getVip());
				roleInfo.setPartyName("无帮派");
				roleInfo.setUploadType(3);

				GameSdkManager.defaultSDK().reportGameRole((Activity) context, roleInfo, new CallBackListener() {
					@Override
					public void callBack(int code, String msg) {
						switch (code) {

							// Codes 231 and 232 only log the same message, and no report result
							// reaches the caller.
							case 231:
								Log.e("liangjianSdk", "角色上报成功");
								break;
							case 232:
								Log.e("liangjianSdk", "角色上报成功");
								break;
						}
					}
				});


			} catch (SDKCallbackListenerNullException e) {
				e.printStackTrace();
			}
		} else if ("enterServer".equals(extData.getScene_Id())) //进入游戏
		{
			//进入游戏
			try {
				GameRoleInfo roleInfo = new GameRoleInfo();
				roleInfo.setServerId(extData.getServerid());
				roleInfo.setServerName(extData.getServername());
				roleInfo.setRoleId(extData.getRoleid());
				roleInfo.setRoleName(extData.getRolename());
				roleInfo.setRoleLevel(extData.getRolelevel());
				roleInfo.setRoleCTime(Long.parseLong(extData.getRolectime()));
				roleInfo.setBalance(Float.parseFloat(extData.getBalance()));
				roleInfo.setRoleVip(extData.getVip());
				roleInfo.setReincarnation("0");
				roleInfo.setFightingCapacity(extData.getVip());
				roleInfo.setPartyName("无帮派");
				// Upload type 2 is used when the role enters a server.
				roleInfo.setUploadType(2);
				GameSdkManager.defaultSDK().reportGameRole((Activity) context, roleInfo, new CallBackListener() {
					@Override
					public void callBack(int code, String msg) {
						switch (code) {

							case 231:
								Log.e("liangjianSdk", "角色上报成功");
								break;
							case 232:
								Log.e("liangjianSdk", "角色上报成功");
								break;
						}
					}
				});
			} catch (SDKCallbackListenerNullException e) {
				e.printStackTrace();
			}

		} else if ("levelUp".equals(extData.getScene_Id()))//玩家升级
		{
			try {
				GameRoleInfo roleInfo = new GameRoleInfo();
				roleInfo.setServerId(extData.getServerid());
				roleInfo.setServerName(extData.getServername());
				roleInfo.setRoleId(extData.getRoleid());
				roleInfo.setRoleName(extData.getRolename());
				roleInfo.setRoleLevel(extData.getRolelevel());
				roleInfo.setRoleCTime(Long.parseLong(extData.getRolectime()));
				roleInfo.setBalance(Float.parseFloat(extData.getBalance()));
				roleInfo.setRoleVip(extData.getVip());
				roleInfo.setReincarnation("0");
				roleInfo.setFightingCapacity(extData.getVip());
				roleInfo.setPartyName("无帮派");
				// Upload type 4 is used on level-up.
				roleInfo.setUploadType(4);
				GameSdkManager.defaultSDK().reportGameRole((Activity) context, roleInfo, new CallBackListener() {
					@Override
					public void callBack(int code, String msg) {
						switch (code) {

							case 231:
								Log.e("liangjianSdk", "角色上报成功");
								break;
							case 232:
								Log.e("liangjianSdk", "角色上报成功");
								break;
						}
					}
				});
			} catch (SDKCallbackListenerNullException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean exit(final Activity context, IKLExitListener mExitListener) {
		mExitListener.exitSuccess("sucesss");
		return false;
	}

	@Override
	public void switchAccount(IKLUserListener listener) {
		Log.i("klsdk", "触发切换账号");
		// With in-house login the passed listener gets a logout at once. The channel logout runs
		// in both cases, and its 215 result goes to userApiListenerInfo, not to the passed
		// listener.
		if (AppConfig.SELFLOGIN == 1) {
			listener.onLogout("success");
		}
		try {
			GameSdkManager.defaultSDK().logOut((Activity) KLSDK.getInstance().getContext(), new CallBackListener() {
				@Override
				public void callBack(int code, String msg) {
					if (code == 215) {
						userApiListenerInfo.onLogout("success");
						Log.e("liangyouSdk", "SDK登出成功");
					}
				}
			});
		} catch (SDKCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置用户监听回调.
	 */
	@Override
	public void setUserListener(UserApiListenerInfo apiListenerInfo) {
		// Must be set before onCreate's logout listener or switchAccount's logout callback fires,
		// because both report through this field.
		userApiListenerInfo = apiListenerInfo;
	}


	/**
	 * The amount string is parsed to a float for money and also reused as the product id, for
	 * example "6" gives money 6.0 and product id "6". The subject fills both name and description,
	 * the count is 1, and the billno goes into the ext info so the channel result can be tied to
	 * the backend order.
	 */
	private static void thirdPay(RhPymentInfo paymentInfo) {
		PayData payData = new PayData();
		payData.setMoney(Float.parseFloat(paymentInfo.getAmount()));
		payData.setProductName(paymentInfo.getSubject());
		payData.setProductDec(paymentInfo.getSubject());
		payData.setProductId(paymentInfo.getAmount());
		payData.setProductCount(1);
		payData.setCurrencyName("金币");
		payData.setExchangeRate(0);
		payData.setExtInfo(paymentInfo.getBillno());
		payData.setServerId(paymentInfo.getServerid());
		// The server id also fills the server name, because RhPymentInfo carries no server name
		// here.
		payData.setServerName(paymentInfo.getServerid());
		payData.setRoleId(paymentInfo.getRoleid());
		payData.setRoleName(paymentInfo.getRolename());
		payData.setRoleLevel(paymentInfo.getRolelevel());
		payData.setBalance(0);
		payData.setRoleVip("0");
		payData.setPartyName("无帮派");


		try {
			GameSdkManager.defaultSDK().pay((Activity) KLSDK.getInstance().getContext(), payData, new CallBackListener() {
				@Override
				public void callBack(int code, String msg) {
					// Success (223), failure (222) and cancel (221) all report the same "close"
					// string, and other codes are ignored.
					switch (code) {
						case 223:

							Log.e("liangjianSdk", "支付成功");
							paylistener.onSuccess("close");
							break;
						case 222:
							Log.e("liangjianSdk", "支付失败：msg=" + msg);
							paylistener.onSuccess("close");
							break;
						case 221:
							Log.e("liangjianSdk", "支付已取消");
							paylistener.onSuccess("close");
							break;
					}
				}
			});
		} catch (SDKCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	private void ddtPay(Context context, RhPymentInfo paymentinfo) {
		// Opens the backend payment URL with an ACTION_VIEW intent.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentinfo.getPurl())));
	}

	private static void startFusionLogin(final Context context, Fguser ddtuser) {
		// The token is wrapped as a one-key JSON object, and its bytes are Base64-encoded into
		// FygLoginParams.
		HashMap<String, Object> map = new HashMap<>();
		map.put("token", ddtuser.getToken());
		String json = HashmapToJson.toJson(map);
		HttpRequestClient.sendPostRequest("/Api/Common/FusionLogin", new FygLoginParams(Base64.encode(json.getBytes())), LoginMessage.class, new HttpRequestClient.ResultHandler<LoginMessage>(context) {
					@Override
					public void onSuccess(final LoginMessage bean) {
						// The login message is stored before wrapLoginInfo so the host can read it
						// there. The update check runs alongside, and the account is saved through
						// selfSeference, which FgInit creates.
						AccountManager.setLoginMessage(bean);
						updateVersion(context);
						KLSDK.getInstance().wrapLoginInfo();
						selfSeference.saveAccount(bean.getUname(), bean.getPsd(), bean.getUid());
					}
				}
		);
	}

	/**
	 * 检测SDK是否更新
	 *
	 * @param context
	 */
	public static void updateVersion(final Context context) {
		try {
			String ag = Utils.getAgent(context);
			// A non-empty ver_id is used in preference to the agent from Utils.getAgent, and any
			// exception is only printed.
			if (!"".equals(AppConstants.ver_id)) {
				updateHttp(context, AppConstants.ver_id);
			} else {
				updateHttp(context, ag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The request body carries no data; the response fields are passed on to contrastUpdate.
	 */
	public static void updateHttp(final Context context, String agent) {
		HttpRequestClient.sendPostRequest("/Api/Common/SdkUpdate",
				new NoDataParams(), UpdateApp.class, new HttpRequestClient.ResultHandler<UpdateApp>(context) {
					@Override
					public void onSuccess(UpdateApp bean) {
						contrastUpdate(context, bean.getNewversion(), bean.getUpdatetype(), bean.getVersionurl(), bean.getUpdatecontent());
					}
				});

	}

	/**
	 * Acts only when newversion is true. An updatetype of "2" shows the optional dialog and
	 * notifies init with "success"; any other value shows the forced dialog and notifies "update".
	 * Either way the init listener is called a second time.
	 */
	public static void contrastUpdate(Context context, Boolean newversion, String updatetype, String versionurl, String updatecontent) {
		if (newversion) {//不是最新的版本
			if (updatetype.equals("2")) {//选择更新
				SelectUpdata(context, updatecontent, versionurl);
				mInitlistener.Success("success");
			} else {//强制更新
				CoerceUpdata(context, updatecontent, versionurl);
				mInitlistener.Success("update");
			}
		}
	}

	public static void SelectUpdata(final Context context, String content, final String appurl) {
		// The optional dialog is rebuilt with this call's content and URL unless it is showing.
		if (selectDialog == null || !selectDialog.isShowing()) {
			//updatecontent
			selectDialog = new UpdataDialog(context, AppConfig.resourceId(context,
					"kl_MyDialog", "style"), content, false, new UpdataDialog.UpdataListener() {
				@Override
				public void onClick(View v) {
					// Button ids are resolved by name at click time. The update button opens the
					// URL and dismisses the dialog, and the later button only dismisses it.
					if (v.getId() == AppConfig.resourceId(context,
							"button_updata", "id")) {//更新按钮
						Downloadwebview(context, appurl);
						selectDialog.dismiss();
					} else if (v.getId() == AppConfig.resourceId(context,
							"next_button_updata", "id")) {//下次更新
						selectDialog.dismiss();
					}
				}
			});
		}
		selectDialog.show();
	}

	public static void Downloadwebview(Context context, String appurl) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appurl)));
	}

	public static void CoerceUpdata(final Context context, String content, final String appurl) {
		// A new dialog is built on every call and flagged true, unlike the optional dialog; both
		// of its buttons also dismiss it.
		coerceDialog = new UpdataDialog(context, AppConfig.resourceId(context,
				"kl_MyDialog", "style"), content, true, new UpdataDialog.UpdataListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == AppConfig.resourceId(context,
						"button_updata", "id")) {//更新按钮
					Downloadwebview(context, appurl);
					coerceDialog.dismiss();
				} else if (v.getId() == AppConfig.resourceId(context,
						"next_button_updata", "id")) {//下次更新
					coerceDialog.dismiss();
				}
			}
		});
		// Not cancelable, so the back key does not close it and only the dialog's buttons can.
		coerceDialog.setCancelable(false);
		coerceDialog.show();
	}

	@Override
	public void fgGetCertificateData(final Context context, final IDdtListener<ResCertificate> listener) {
		// When isThirdSDK is false the certificate is fetched from the backend; otherwise an empty
		// ResCertificate is returned at once.
		if (!AppConfig.isThirdSDK) {
			HttpRequestClient.sendPostRequest("/Api/Member/getcertificate", new NoDataParams(), ResCertificate.class, new HttpRequestClient.ResultHandler<ResCertificate>(context) {
				@Override
				public void onResponse(BaseBean bean) {
					// The result is built from the raw response, using an empty ResCertificate
					// when data is null, with result and msg copied onto it.
					ResCertificate resultData = bean.getData() == null ? new ResCertificate() : (ResCertificate) bean.getData();
					resultData.setResult(bean.isResult());
					resultData.setMsg(bean.getMsg());

					listener.onSuccess(resultData);
				}

				// Does nothing, so the listener is called only once, from onResponse.
				@Override
				public void onSuccess(ResCertificate bean) {
				}

				@Override
				public void onFailure(Throwable e) {
					// On failure the error is only logged and the listener is not called.
					LogUtil.e("getCertificateData error,statusCode is:" + e.getMessage());
				}
			});
		} else {
			listener.onSuccess(new ResCertificate());
		}
	}


}
