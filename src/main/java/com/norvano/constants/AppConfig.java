package com.norvano.constants;

import android.content.Context;

/**
 * SDK 运行配置
 */
public class AppConfig {
    /**
     * 1：使用自带登录界面；其他：使用第三方（通道）登录。由 FusionInit 下发
     */
    public static int SELFLOGIN;
    /**
     * 是否使用第三方SDK登录
     */
    public static boolean isThirdSDK = true;

    /**
     * 按名字查找资源 id
     *
     * @param type layout、id、style…
     */
    public static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
