/*
 * Opens the SQLite database "dc.db" through ORMLite and hands out one shared helper that the data
 * access classes use. On first creation it builds the DownloadInfo table. On a version change it
 * drops that table and builds it again, so stored download records are lost. SQL errors in both
 * callbacks are printed and not rethrown.
 */
package com.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.download.DownloadInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DB_NAME = "dc.db";
    public static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 单例获取该Helper
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // The outer check skips locking once the helper exists; the helper keeps whichever context
        // the first caller passed.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        try {
            // The true flag ignores errors when the table is absent, and the following onCreate
            // call recreates it empty.
            TableUtils.dropTable(connectionSource, DownloadInfo.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
