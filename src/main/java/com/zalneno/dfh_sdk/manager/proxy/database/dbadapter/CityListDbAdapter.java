/*
 * Keeps the city list in one local SQLite table keyed by city code. getInstance hands out one
 * adapter per application context, and that adapter owns a single SQLiteOpenHelper that creates
 * the table the first time the database opens. iUCityList writes a batch in one transaction: it
 * tries an update first and inserts only when no row matched. DeleteAllCity empties the table.
 * Reads go through query helpers that turn each row into a CityListModel with readCity and close
 * the cursor in a finally block. A lookup by name or code gives the first match or null, and
 * searchAllCity gives every row sorted by the pinyin key.
 */
package com.zalneno.dfh_sdk.manager.proxy.database.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * City list database: the server's city list, one row per city code.
 */
public class CityListDbAdapter {

	/**
	 * A different file name opens a different database. Raising DB_VERSION makes SQLiteOpenHelper
	 * call onUpgrade on existing installs instead of onCreate.
	 */
	private static final String DB_NAME = "citylist.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_CITY = "city_list";

	/**
	 * These column names are shared by the CREATE TABLE statement, the ContentValues writes and
	 * readCity's getColumnIndexOrThrow lookups, so renaming one here changes all three together.
	 */
	private static final String KEY_CITYCODE = "city_code";
	private static final String KEY_CITYNAME = "city_name";
	private static final String KEY_CITYNAMEKEY = "city_name_key";
	private static final String KEY_APPID = "app_id";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_OPENSTATE = "open_state";
	private static final String KEY_SERVICETEL = "service_tel";

	/**
	 * The shared adapter, accessed only inside the synchronized getInstance.
	 */
	private static CityListDbAdapter instance;

	private final Context mContext;
	private final DatabaseHelper mDbHelper;

	private CityListDbAdapter(Context context) {
		mContext = context;
		mDbHelper = new DatabaseHelper(context);
	}

	public static synchronized CityListDbAdapter getInstance(Context context) {
		// Storing the application context rather than the caller's context keeps the singleton
		// from holding on to a closed screen.
		Context appContext = context.getApplicationContext();
		// One adapter per application (a new application, as in tests, gets its own).
		if (instance == null || instance.mContext != appContext) {
			instance = new CityListDbAdapter(appContext);
		}
		return instance;
	}

	/**
	 * A null where clause matches every row, so this empties the table in one statement while the
	 * database file and table remain.
	 */
	public void DeleteAllCity() {
		mDbHelper.getWritableDatabase().delete(TABLE_CITY, null, null);
	}

	/**
	 * Inserts each city, or updates the row of the same city code.
	 */
	public void iUCityList(List<CityListModel> cityList) {
		// If anything inside the loop throws before setTransactionSuccessful, endTransaction rolls
		// back every write of this call. One transaction also avoids a commit per row.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// An empty list commits an empty transaction and changes nothing.
			for (CityListModel city : cityList) {
				ContentValues values = new ContentValues();
				values.put(KEY_CITYCODE, city.getCityCode());
				values.put(KEY_CITYNAME, city.getCityName());
				values.put(KEY_CITYNAMEKEY, city.getCityNameKey());
				values.put(KEY_APPID, city.getAppID());
				values.put(KEY_LEVEL, city.getLevel());
				values.put(KEY_OPENSTATE, city.getOpenState());
				values.put(KEY_SERVICETEL, city.getServiceTel());
				// city_code is the primary key, so this update touches at most one row. A stored
				// code gives rows 1 and the row is overwritten in place; a new code gives rows 0
				// and falls through to insert. Example: the list [A, B] with A already stored
				// gives one update and one insert. When a code appears twice in one list, its
				// first entry is inserted and the later entry updates it, so the last entry wins.
				int rows = db.update(TABLE_CITY, values, KEY_CITYCODE + " = ?",
						new String[]{city.getCityCode()});
				if (rows == 0) {
					db.insert(TABLE_CITY, null, values);
				}
			}
			// Reached only when every city was written without an exception, which marks the batch
			// for commit.
			db.setTransactionSuccessful();
		} finally {
			// Runs on both paths, so the transaction never stays open.
			db.endTransaction();
		}
	}

	/**
	 * The city of this name, or null.
	 */
	public CityListModel searchSingleCity(String cityName) {
		// City names are not a key. If two rows share a name, the LIMIT 1 in searchSingle returns
		// one of them with no defined order.
		return searchSingle(KEY_CITYNAME, cityName);
	}

	/**
	 * The city of this code, or null.
	 */
	public CityListModel searchSingleCityByCode(String cityCode) {
		return searchSingle(KEY_CITYCODE, cityCode);
	}

	/**
	 * Every city, in the order of the pinyin key (the city list screen shows them so).
	 */
	public List<CityListModel> searchAllCity() {
		// Null columns select every column. Ordering by city_name_key compares text with SQLite's
		// default collation, and rows whose key is null come first.
		Cursor cursor = mDbHelper.getReadableDatabase().query(TABLE_CITY, null, null, null, null, null,
				KEY_CITYNAMEKEY);
		try {
			List<CityListModel> cities = new ArrayList<CityListModel>();
			// An empty table gives an empty list, never null.
			while (cursor.moveToNext()) {
				cities.add(readCity(cursor));
			}
			return cities;
		} finally {
			// Closing in finally releases the cursor even when readCity throws.
			cursor.close();
		}
	}

	/**
	 * column is concatenated into the selection, so it must be one of the KEY_ constants; only
	 * value goes through a bind argument. The last argument "1" is the LIMIT, so at most one row
	 * is read.
	 */
	private CityListModel searchSingle(String column, String value) {
		Cursor cursor = mDbHelper.getReadableDatabase().query(TABLE_CITY, null, column + " = ?",
				new String[]{value}, null, null, null, "1");
		try {
			// moveToFirst returns false when no row matched, and that case returns null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			return readCity(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Reads the cursor's current row, finding each column by name, so column order does not
	 * matter. A query that leaves out one of these columns makes getColumnIndexOrThrow throw
	 * IllegalArgumentException.
	 */
	private CityListModel readCity(Cursor cursor) {
		CityListModel city = new CityListModel();
		city.setCityCode(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CITYCODE)));
		city.setCityName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CITYNAME)));
		city.setCityNameKey(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CITYNAMEKEY)));
		city.setAppID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_APPID)));
		city.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_LEVEL)));
		city.setOpenState(cursor.getString(cursor.getColumnIndexOrThrow(KEY_OPENSTATE)));
		city.setServiceTel(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SERVICETEL)));
		return city;
	}

	/**
	 * The database file is opened lazily. The first getWritableDatabase or getReadableDatabase
	 * call creates it and runs onCreate.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// city_code as PRIMARY KEY keeps each code unique, which iUCityList's
			// update-then-insert relies on. level is the only INTEGER column, matching
			// CityListModel's int field.
			db.execSQL("CREATE TABLE " + TABLE_CITY + " ("
					+ KEY_CITYCODE + " TEXT PRIMARY KEY, "
					+ KEY_CITYNAME + " TEXT, "
					+ KEY_CITYNAMEKEY + " TEXT, "
					+ KEY_APPID + " TEXT, "
					+ KEY_LEVEL + " INTEGER, "
					+ KEY_OPENSTATE + " TEXT, "
					+ KEY_SERVICETEL + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
