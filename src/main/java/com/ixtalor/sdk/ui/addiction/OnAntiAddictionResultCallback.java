package com.ixtalor.sdk.ui.addiction;

import android.app.Activity;

/**
 * 防沉迷服务的结果
 */
public interface OnAntiAddictionResultCallback {

    /**
     * @param code 0 正常，1 限制游戏收益，2 超过在线时长，3 疲劳时间
     */
    void onlineTimeState(int code);

    void showRealNameAlertDialog(Activity activity, boolean visitors, boolean onlineTimeOut, boolean timeOutType);
}
