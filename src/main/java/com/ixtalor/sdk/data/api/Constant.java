package com.ixtalor.sdk.data.api;

import android.Manifest;
import android.content.Context;

public class Constant {

    /**
     * 隐私协议确认时申请的权限
     */
    public static final String[] PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 本应用的广播 action：包名 + 后缀
     */
    public static String getAction(Context context, String suffix) {
        return context.getPackageName() + suffix;
    }
}
