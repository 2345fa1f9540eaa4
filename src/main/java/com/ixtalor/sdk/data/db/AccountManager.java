/*
 * Caches the logged-in account and the secondary account in two SQLite tables. Each table holds at
 * most one row, because every save deletes before inserting. All access goes through db(), which
 * rebuilds the SQLiteOpenHelper whenever ApplicationWrapper reports a different application. Reads
 * return null or an empty string for an empty table rather than throwing.
 */
package com.ixtalor.sdk.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtalor.sdk.core.provider.ApplicationWrapper;
import com.ixtalor.sdk.data.model.SdkConfiguration;
import com.ixtalor.sdk.data.model.SecondaryAccountLoginResult;

/**
 * 登录账号与小号的数据库缓存，各只有一行
 */
public class AccountManager {

	private static final AccountManager INSTANCE = new AccountManager();

	private SQLiteOpenHelper helper;

	private Context context;

	public static AccountManager with() {
		return INSTANCE;
	}

	/**
	 * Synchronized so that two threads never build helpers at once. The old helper is closed
	 * before it is replaced, and getWritableDatabase creates both tables on first open.
	 */
	private synchronized SQLiteDatabase db() {
		if (context != ApplicationWrapper.getApplication()) {
			if (helper != null) {
				helper.close();
			}
			context = ApplicationWrapper.getApplication();
			helper = new SQLiteOpenHelper(context, "ixtalor_sdk.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE account (uid TEXT, name TEXT, token TEXT, idCard TEXT, realName TEXT,"
							+ " visitors INTEGER, visitorTimeOut INTEGER, idCardStatus INTEGER)");
					db.execSQL("CREATE TABLE secondary_account (userPlayToken TEXT)");
				}

				// Version 1 with an empty upgrade step: raising the version number leaves the
				// existing tables as they are.
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	public void saveAccount(String uid, String name, String token, SdkConfiguration configuration) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("name", name);
		values.put("token", token);
		values.put("idCard", configuration.getIdCard());
		values.put("realName", configuration.getRealName());
		values.put("visitors", configuration.getVisitors());
		values.put("visitorTimeOut", configuration.getVisitorTimeOut());
		values.put("idCardStatus", configuration.getIdCardStatus());
		// Clearing first keeps a single row, which the unfiltered reads and updateRealName rely
		// on.
		clearAccount();
		db().insert("account", null, values);
	}

	public void updateRealName(String realName, String idCard) {
		ContentValues values = new ContentValues();
		values.put("realName", realName);
		values.put("idCard", idCard);
		// There is no where clause, so every row is updated: the one saved account, or nothing
		// when none is saved.
		db().update("account", values, null, null);
	}

	public SdkConfiguration getSdkConfiguration() {
		// The column order here must match the SdkConfiguration constructor arguments read by
		// index below.
		try (Cursor cursor = db().rawQuery("SELECT visitors, visitorTimeOut, idCard, realName, idCardStatus FROM account", null)) {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new SdkConfiguration(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
					cursor.getString(3), cursor.getInt(4));
		}
	}

	private String getAccountValue(String column) {
		try (Cursor cursor = db().query("account", new String[]{column}, null, null, null, null, null)) {
			// An empty table and a null column both come back as an empty string, never null.
			String value = cursor.moveToFirst() ? cursor.getString(0) : null;
			return value == null ? "" : value;
		}
	}

	public String getUid() {
		return getAccountValue("uid");
	}

	public String getName() {
		return getAccountValue("name");
	}

	public String getToken() {
		return getAccountValue("token");
	}

	public String getIdCard() {
		return getAccountValue("idCard");
	}

	/**
	 * True once a saved account has a non-empty token.
	 */
	public boolean isAuthToken() {
		return !getToken().isEmpty();
	}

	public void clearAccount() {
		db().delete("account", null, null);
	}

	public void saveSecondaryAccount(SecondaryAccountLoginResult result) {
		ContentValues values = new ContentValues();
		values.put("userPlayToken", result.getUserPlayToken());
		clearSecondaryAccount();
		db().insert("secondary_account", null, values);
	}

	public SecondaryAccountLoginResult getSecondaryAccount() {
		try (Cursor cursor = db().rawQuery("SELECT userPlayToken FROM secondary_account", null)) {
			// Null when no secondary account is stored.
			return cursor.moveToFirst() ? new SecondaryAccountLoginResult(cursor.getString(0)) : null;
		}
	}

	public void clearSecondaryAccount() {
		db().delete("secondary_account", null, null);
	}
}
