/*
 * Keeps the profiles of users who logged in on this device in a SQLite table, with an active flag
 * marking the logged-in one, plus a table of message threads with a read flag. One adapter per
 * application context owns a SQLiteOpenHelper, which creates both tables the first time the
 * database is opened. The writes that set an account active run in a transaction that first clears
 * the flag on every row, so at most one row stays active. Reads return a UserModel rebuilt column
 * by column, or a count of unread threads.
 */
package com.zalneno.dfh_sdk.manager.proxy.database.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;

/**
 * Accounts database: the profiles of the users who logged in on this device, at most one of them
 * active (the logged-in one), and the message threads with their read state.
 */
public class AccountsDbAdapter {

	private static final String DB_NAME = "accounts.db";
	/**
	 * Raising DB_VERSION makes SQLiteOpenHelper run onUpgrade on existing databases instead of
	 * onCreate, and onUpgrade leaves the tables as they are.
	 */
	private static final int DB_VERSION = 1;

	private static final String TABLE_ACCOUNTS = "accounts";
	private static final String TABLE_THREADS = "threads";

	private static final String KEY_USERID = "user_id";
	private static final String KEY_USERNAME = "user_name";
	private static final String KEY_NAME = "name";
	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_MOBILENUM = "mobile_num";
	private static final String KEY_MOBILESBOUND = "mobiles_bound";
	private static final String KEY_SITEID = "site_id";
	private static final String KEY_IDCARDCODE = "id_card_code";
	private static final String KEY_SEX = "sex";
	private static final String KEY_BIRTHDAY = "birthday";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_EMAILISBOUND = "email_is_bound";
	private static final String KEY_HEADERPHOTOURL = "header_photo_url";
	private static final String KEY_ISFIRSTLOGIN = "is_first_login";
	private static final String KEY_LOGIN = "login";
	private static final String KEY_USERSOURCE = "user_source";
	private static final String KEY_ROLE = "role";
	private static final String KEY_POST = "post";
	private static final String KEY_CARDNUM = "card_num";
	private static final String KEY_CARDTYPE = "card_type";
	// 1: 当前登录的账户
	private static final String KEY_ACTIVE = "active";

	private static final String KEY_THREADID = "thread_id";
	// 0: 未读
	private static final String KEY_READ = "read";

	/**
	 * Replaced whenever getInstance sees a different application context, so a helper tied to an
	 * old context is not reused.
	 */
	private static AccountsDbAdapter instance;

	private final Context mContext;
	private final DatabaseHelper mDbHelper;

	private AccountsDbAdapter(Context context) {
		mContext = context;
		mDbHelper = new DatabaseHelper(context);
	}

	public static synchronized AccountsDbAdapter getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// One adapter per application (a new application, as in tests, gets its own).
		if (instance == null || instance.mContext != appContext) {
			instance = new AccountsDbAdapter(appContext);
		}
		return instance;
	}

	/**
	 * The account that is logged in, or null.
	 */
	public UserModel getActiveAccount() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		// The limit "1" stops at the first active row; both writes that set the flag to 1 clear it
		// on every other row first.
		Cursor cursor = db.query(TABLE_ACCOUNTS, null, KEY_ACTIVE + " = ?", new String[]{"1"},
				null, null, null, "1");
		try {
			if (cursor.moveToFirst()) {
				return readUser(cursor);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Saves the profile (a new row, or the row of the same user id) and makes it the active
	 * account; every other account becomes inactive.
	 */
	public void insertOrUpdateProfile(Context context, UserModel user) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues values = toValues(user);
		db.beginTransaction();
		try {
			// Clearing every active flag first leaves only the row written below active. If
			// anything throws before setTransactionSuccessful, endTransaction rolls back the
			// cleared flags and the previous account stays active.
			deactivateAll(db);
			values.put(KEY_ACTIVE, 1);
			// Update first, keyed on the user id (the primary key). 0 rows means the user has no
			// row yet, so the same values, including active = 1, are inserted; a second login of
			// the same user overwrites every column of the existing row.
			int rows = db.update(TABLE_ACCOUNTS, values, KEY_USERID + " = ?",
					new String[]{user.getmUserid()});
			if (rows == 0) {
				db.insert(TABLE_ACCOUNTS, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Marks the user active (the others become inactive) or inactive (logout).
	 */
	public void setUserActiveStatus(String uid, boolean active) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Only activation clears the other rows; deactivating touches just this user, so
			// logging out the active user leaves no active row and getActiveAccount returns null.
			if (active) {
				deactivateAll(db);
			}
			ContentValues values = new ContentValues();
			values.put(KEY_ACTIVE, active ? 1 : 0);
			// An unknown uid updates no row and raises no error; with active true that still
			// leaves every account inactive, because deactivateAll has already run.
			db.update(TABLE_ACCOUNTS, values, KEY_USERID + " = ?", new String[]{uid});
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Number of unread message threads.
	 */
	public int getThreadUnreadCount() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		// COUNT(*) without GROUP BY returns exactly one row, so the 0 fallback is used only if the
		// cursor is empty.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_THREADS + " WHERE " + KEY_READ + " = ?",
				new String[]{"0"});
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private void deactivateAll(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put(KEY_ACTIVE, 0);
		db.update(TABLE_ACCOUNTS, values, KEY_ACTIVE + " = ?", new String[]{"1"});
	}

	/**
	 * The active flag is not among these columns; insertOrUpdateProfile adds it afterwards.
	 */
	private ContentValues toValues(UserModel user) {
		ContentValues values = new ContentValues();
		values.put(KEY_USERID, user.getmUserid());
		values.put(KEY_USERNAME, user.getmUserName());
		values.put(KEY_NAME, user.getmName());
		values.put(KEY_NICKNAME, user.getmNickname());
		values.put(KEY_PASSWORD, user.getmPassword());
		values.put(KEY_LEVEL, user.getmLevel());
		values.put(KEY_MOBILENUM, user.getmMobileNum());
		values.put(KEY_MOBILESBOUND, user.getmMobilesBound());
		values.put(KEY_SITEID, user.getmSiteId());
		values.put(KEY_IDCARDCODE, user.getmIdCardCode());
		values.put(KEY_SEX, user.getmSex());
		values.put(KEY_BIRTHDAY, user.getmBirthday());
		values.put(KEY_EMAIL, user.getmEmail());
		values.put(KEY_EMAILISBOUND, user.getmEmailisbound());
		values.put(KEY_HEADERPHOTOURL, user.getmHeaderPhotoUrl());
		values.put(KEY_ISFIRSTLOGIN, user.getmIsfirstlogin());
		values.put(KEY_LOGIN, user.getmLogin());
		values.put(KEY_USERSOURCE, user.getmUserSource());
		values.put(KEY_ROLE, user.getRole());
		values.put(KEY_POST, user.getPost());
		values.put(KEY_CARDNUM, user.getCardnum());
		values.put(KEY_CARDTYPE, user.getCardtype());
		return values;
	}

	/**
	 * Each column is found by name with getColumnIndexOrThrow, which throws
	 * IllegalArgumentException for a name the cursor lacks; getActiveAccount selects all columns,
	 * so every name is present.
	 */
	private UserModel readUser(Cursor c) {
		UserModel user = new UserModel();
		user.setmUserid(c.getString(c.getColumnIndexOrThrow(KEY_USERID)));
		user.setmUserName(c.getString(c.getColumnIndexOrThrow(KEY_USERNAME)));
		user.setmName(c.getString(c.getColumnIndexOrThrow(KEY_NAME)));
		user.setmNickname(c.getString(c.getColumnIndexOrThrow(KEY_NICKNAME)));
		user.setmPassword(c.getString(c.getColumnIndexOrThrow(KEY_PASSWORD)));
		user.setmLevel(c.getString(c.getColumnIndexOrThrow(KEY_LEVEL)));
		user.setmMobileNum(c.getString(c.getColumnIndexOrThrow(KEY_MOBILENUM)));
		user.setmMobilesBound(c.getString(c.getColumnIndexOrThrow(KEY_MOBILESBOUND)));
		user.setmSiteId(c.getString(c.getColumnIndexOrThrow(KEY_SITEID)));
		user.setmIdCardCode(c.getString(c.getColumnIndexOrThrow(KEY_IDCARDCODE)));
		user.setmSex(c.getString(c.getColumnIndexOrThrow(KEY_SEX)));
		user.setmBirthday(c.getString(c.getColumnIndexOrThrow(KEY_BIRTHDAY)));
		user.setmEmail(c.getString(c.getColumnIndexOrThrow(KEY_EMAIL)));
		user.setmEmailisbound(c.getString(c.getColumnIndexOrThrow(KEY_EMAILISBOUND)));
		user.setmHeaderPhotoUrl(c.getString(c.getColumnIndexOrThrow(KEY_HEADERPHOTOURL)));
		user.setmIsfirstlogin(c.getString(c.getColumnIndexOrThrow(KEY_ISFIRSTLOGIN)));
		user.setmLogin(c.getString(c.getColumnIndexOrThrow(KEY_LOGIN)));
		user.setmUserSource(c.getInt(c.getColumnIndexOrThrow(KEY_USERSOURCE)));
		user.setRole(c.getString(c.getColumnIndexOrThrow(KEY_ROLE)));
		user.setPost(c.getString(c.getColumnIndexOrThrow(KEY_POST)));
		user.setCardnum(c.getString(c.getColumnIndexOrThrow(KEY_CARDNUM)));
		user.setCardtype(c.getString(c.getColumnIndexOrThrow(KEY_CARDTYPE)));
		return user;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// user_id is the primary key, so there is one row per user, and active defaults to 0,
			// so a row inserted without the flag is inactive.
			db.execSQL("CREATE TABLE " + TABLE_ACCOUNTS + " ("
					+ KEY_USERID + " TEXT PRIMARY KEY, "
					+ KEY_USERNAME + " TEXT, "
					+ KEY_NAME + " TEXT, "
					+ KEY_NICKNAME + " TEXT, "
					+ KEY_PASSWORD + " TEXT, "
					+ KEY_LEVEL + " TEXT, "
					+ KEY_MOBILENUM + " TEXT, "
					+ KEY_MOBILESBOUND + " TEXT, "
					+ KEY_SITEID + " TEXT, "
					+ KEY_IDCARDCODE + " TEXT, "
					+ KEY_SEX + " TEXT, "
					+ KEY_BIRTHDAY + " TEXT, "
					+ KEY_EMAIL + " TEXT, "
					+ KEY_EMAILISBOUND + " TEXT, "
					+ KEY_HEADERPHOTOURL + " TEXT, "
					+ KEY_ISFIRSTLOGIN + " TEXT, "
					+ KEY_LOGIN + " TEXT, "
					+ KEY_USERSOURCE + " INTEGER, "
					+ KEY_ROLE + " TEXT, "
					+ KEY_POST + " TEXT, "
					+ KEY_CARDNUM + " TEXT, "
					+ KEY_CARDTYPE + " TEXT, "
					+ KEY_ACTIVE + " INTEGER NOT NULL DEFAULT 0)");
			// A thread holds only an id and a read flag defaulting to 0, so a thread inserted
			// without the flag counts as unread in getThreadUnreadCount.
			db.execSQL("CREATE TABLE " + TABLE_THREADS + " ("
					+ KEY_THREADID + " TEXT PRIMARY KEY, "
					+ KEY_READ + " INTEGER NOT NULL DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
