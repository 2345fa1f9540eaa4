/*
 * Keeps the last login in the private kl_account preferences file. saveAccount writes account,
 * password and uid together with apply, and the getters return empty strings when nothing was
 * saved.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住上次登录的账号
 */
public class Seference {
	private final SharedPreferences preferences;

	public Seference(Context context) {
		preferences = context.getSharedPreferences("kl_account", Context.MODE_PRIVATE);
	}

	public void saveAccount(String account, String password, String uid) {
		preferences.edit().putString("account", account).putString("password", password).putString("uid", uid).apply();
	}

	public String getAccount() {
		return preferences.getString("account", "");
	}

	public String getPassword() {
		return preferences.getString("password", "");
	}
}
