package com.norvano.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norvano.KLSDK;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;

/**
 * 示例游戏：按游戏的方式接入 KLSDK。onCreate 里初始化，初始化成功后登录，登录后上报角色并发起一笔支付，返回键交给SDK
 */
public class GameActivity extends Activity {

    private TextView statusView;

    private boolean loginStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        statusView.setText("初始化中…");
        setContentView(statusView);
        KLSDK.getInstance().onCreate(this);
        KLSDK.getInstance().setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(String msg) {
                statusView.setText("已注销");
                loginStarted = false;
            }
        });
        KLSDK.getInstance().init(this, new InitListener() {
            @Override
            public void Success(String msg) {
                if ("success".equals(msg) && !loginStarted) {
                    loginStarted = true;
                    login();
                }
            }
        });
    }

    private void login() {
        KLSDK.getInstance().login(this, new IDdtListener<LoginMessageInfo>() {
            @Override
            public void onSuccess(LoginMessageInfo info) {
                statusView.setText("欢迎 " + info.getUname());
                RoleData role = new RoleData();
                role.setScene_Id("enterServer");
                role.setServerid("1");
                role.setServername("一区");
                role.setZoneid("1");
                role.setZonename("一区");
                role.setRoleid("r" + info.getUid());
                role.setRolename("勇者");
                role.setRolelevel("1");
                role.setBalance("0");
                role.setVip("0");
                role.setPartyname("");
                role.setRolectime(String.valueOf(System.currentTimeMillis() / 1000));
                role.setRolelevelmtime(role.getRolectime());
                KLSDK.getInstance().setExtData(GameActivity.this, role);

                PaymentInfo payment = new PaymentInfo();
                payment.setAmount("6");
                payment.setBillno("game-" + System.currentTimeMillis());
                payment.setExtrainfo("");
                payment.setSubject("60钻石");
                payment.setServerid(role.getServerid());
                payment.setIstest("0");
                payment.setRolename(role.getRolename());
                payment.setRolelevel(role.getRolelevel());
                payment.setRoleid(role.getRoleid());
                payment.setAgent("");
                KLSDK.getInstance().pay(GameActivity.this, payment, new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object data) {
                        statusView.append("\n支付界面已关闭");
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLSDK.getInstance().onKeyDown(keyCode, event);
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        KLSDK.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        KLSDK.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KLSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        KLSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
