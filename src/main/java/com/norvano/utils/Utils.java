package com.norvano.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

    /**
     * 渠道号（manifest 的 KL_AGENT）
     */
    public static String getAgent(Context context) {
        return getMetaData(context, "KL_AGENT");
    }

    /**
     * manifest 的 meta-data；数字值也按字符串返回，没有时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
