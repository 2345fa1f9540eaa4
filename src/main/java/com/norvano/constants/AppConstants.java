package com.norvano.constants;

/**
 * 后台下发的全局数据
 */
public class AppConstants {
    public static String Sessid;
    public static String Token;
    public static String qq;
    public static String phone;
    public static String customer_qq;
    public static String H5LoginLink;
    /**
     * 1：未成年
     */
    public static int isnonage;
    /**
     * 1：已实名
     */
    public static int isautonym;
    /**
     * 更新检测用的版本号，为空时使用渠道号
     */
    public static String ver_id = "";
}
