/*
 * Public mutable statics; HttpRequestClient adds the Sessid and Token headers once Sessid is
 * non-null. ver_id starts empty, the others null or 0.
 */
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
	public static int isnonage;
	public static int isautonym;
	public static String ver_id = "";
}
