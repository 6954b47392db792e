/*
 * ContentProvider base class whose insert, bulkInsert, update, delete and applyBatch open a write
 * transaction with this object as listener and delegate the work to the abstract *InTransaction
 * methods. A write that reports a result or a nonzero count sets mNotifyChange. onEndTransaction
 * then notifies every uri collected through addNotifyChangeUri and empties that set. applyBatch
 * marks the current thread through a ThreadLocal, so insert, update and delete called by its
 * operations run inside the batch transaction without opening their own. The helper is fetched
 * again from getHelper on every call.
 */
package com.zalneno.dfh_sdk.base.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.Uri;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A base ContentProvider that runs inserts, updates, deletes and batches inside
 * database transactions. Subclasses implement the *InTransaction methods;
 * change notifications for registered uris are sent when a transaction ends.
 */
public abstract class BaseContentProvider extends ContentProvider implements SQLiteTransactionListener {
    /**
     * Reassigned to the helper's writable database at the start of each write, and shared by every
     * method of the provider.
     */
    protected SQLiteDatabase mDb;
    private static final String TAG = StringLookup.lookup("");

    protected SQLiteOpenHelper mOpenHelper;

    /**
     * Set by any write that changed something and reset in onEndTransaction.
     */
    private volatile boolean mNotifyChange;

    /**
     * Per-thread flag, so a batch running on one thread does not make a direct call on another
     * thread skip its own transaction.
     */
    private final ThreadLocal<Boolean> mApplyingBatch = new ThreadLocal<Boolean>();
    /**
     * Created lazily by addNotifyChangeUri, and the set itself serves as the lock for adding,
     * notifying and clearing.
     */
    protected Set<Uri> mNotifyChangeUri;

    /**
     * 实现insert操作, 子类重写insertInTransaction(Uri uri, ContentValues initialValues)来实现
     *
     * @param uri           插入URI
     * @param initialValues 数据values
     * @return 返回结果URI
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Returns null when getHelper yields null. The check also refreshes mOpenHelper.
        if (!checkDBHelperAvailable()) {
            return null;
        }
        // Inside applyBatch the batch already owns the transaction, so only the insert runs here.
        if (!applyingBatch()) {
            mDb = mOpenHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            Uri result;
            try {
                result = insertInTransaction(uri, initialValues);
                if (result != null) {
                    mNotifyChange = true;
                }
                mDb.setTransactionSuccessful();
            } finally {
                // endTransaction in finally commits when setTransactionSuccessful was reached and
                // rolls back otherwise. If insertInTransaction throws, onEndTransaction is
                // skipped, and the flag and uris wait for the next completed transaction.
                mDb.endTransaction();
            }
            onEndTransaction();
            return result;
        } else {
            Uri result = insertInTransaction(uri, initialValues);
            if (result != null) {
                mNotifyChange = true;
            }
            return result;
        }
    }

    /**
     * 实现bulkInsert操作, 子类重写insertInTransaction(Uri uri, ContentValues initialValues)来实现
     *
     * @param uri    uri
     * @param values [] array of values
     * @return number of values passed in
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Always opens its own single transaction for all rows, even inside a batch, and yields to
        // contending threads between rows. It returns values.length whatever the results were: 5
        // values with 2 null results still returns 5. A null array fails at values.length.
        if (!checkDBHelperAvailable()) {
            return 0;
        }
        final int numValues = values.length;
        mDb = mOpenHelper.getWritableDatabase();
        mDb.beginTransactionWithListener(this);
        try {
            for (int i = 0; i < numValues; i++) {
                Uri result = insertInTransaction(uri, values[i]);
                if (result != null) {
                    mNotifyChange = true;
                }
                mDb.yieldIfContendedSafely();
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        onEndTransaction();
        return numValues;
    }

    /**
     * 实现更新操作, 子类重写updateInTransaction(Uri uri, ContentValues values, String selection, String[] selectionArgs)
     * 来实现
     *
     * @return 影响行数
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!checkDBHelperAvailable()) {
            return 0;
        }
        if (!applyingBatch()) {
            mDb = mOpenHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            int count;
            try {
                count = updateInTransaction(uri, values, selection, selectionArgs);
                // A count of 0 marks no change, so the uris are cleared without notification.
                if (count > 0) {
                    mNotifyChange = true;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
            onEndTransaction();
            return count;
        } else {
            int count = updateInTransaction(uri, values, selection, selectionArgs);
            if (count > 0) {
                mNotifyChange = true;
            }
            return count;
        }
    }

    /**
     * 实现删除操作, 子类重写deleteInTransaction(Uri uri, String selection, String[] selectionArgs)
     * 来实现
     *
     * @return 影响行数
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!checkDBHelperAvailable()) {
            return 0;
        }
        if (!applyingBatch()) {
            mDb = mOpenHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            int count;
            try {
                count = deleteInTransaction(uri, selection, selectionArgs);
                if (count > 0) {
                    mNotifyChange = true;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
            onEndTransaction();
            return count;
        } else {
            int count = deleteInTransaction(uri, selection, selectionArgs);
            if (count > 0) {
                mNotifyChange = true;
            }
            return count;
        }
    }

    /**
     * 实现批量操作
     *
     * @param operations 数据集
     * @return 返回数据
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // All operations share one transaction. Passing results lets a later operation refer back
        // to earlier results. If any apply throws, setTransactionSuccessful is never reached and
        // everything rolls back. The finally block clears the thread flag and still runs
        // onEndTransaction.
        if (!checkDBHelperAvailable()) {
            return null;
        }
        mDb = mOpenHelper.getWritableDatabase();
        mDb.beginTransactionWithListener(this);
        try {
            mApplyingBatch.set(true);
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            mDb.setTransactionSuccessful();
            return results;
        } finally {
            mApplyingBatch.set(false);
            mDb.endTransaction();
            onEndTransaction();
        }
    }

    /**
     * Called when a transaction begins.
     */
    @Override
    public void onBegin() {

    }

    /**
     * This is called before the changes are committed to the database.
     */
    @Override
    public void onCommit() {

    }

    /**
     * This is called if the transaction is rolled back.
     */
    @Override
    public void onRollback() {
    }

    /**
     * Called when a transaction is finished completely
     */
    protected void onEndTransaction() {
        // Resets the flag before notifying. notifyChange(false) still clears the uri set, so uris
        // added during a transaction without changes are dropped.
        if (mNotifyChange) {
            mNotifyChange = false;
            notifyChange(true);
        } else {
            notifyChange(false);
        }
    }

    /**
     * Notifies all the changes and clear all change uris.
     */
    protected void notifyChange(boolean notifyChange) {
        if (mNotifyChangeUri == null) {
            return;
        }
        synchronized (mNotifyChangeUri) {
            ContentResolver cr = getContext().getContentResolver();
            Iterator<Uri> iter = mNotifyChangeUri.iterator();
            while (iter.hasNext()) {
                Uri uri = iter.next();
                if (notifyChange) {
                    // A null observer means every registered observer of the uri is told.
                    cr.notifyChange(uri, null);
                }
            }
            mNotifyChangeUri.clear();
        }
    }

    /**
     * Adds a uri which will be notified when the current transaction ends.
     */
    protected void addNotifyChangeUri(Uri uri) {
        if (mNotifyChangeUri == null) {
            mNotifyChangeUri = new HashSet<>();
        }
        synchronized (mNotifyChangeUri) {
            mNotifyChangeUri.add(uri);
        }
    }

    private boolean applyingBatch() {
        // A thread that never ran a batch gets null from the ThreadLocal, which counts as false.
        return mApplyingBatch.get() != null && mApplyingBatch.get();
    }

    protected boolean checkDBHelperAvailable() {
        // Stores the helper as a side effect, so every write first refreshes mOpenHelper.
        return (mOpenHelper = getHelper()) != null;
    }

    /**
     * A non-null return marks a change, and that triggers notification when the transaction ends.
     */
    protected abstract Uri insertInTransaction(Uri uri, ContentValues values);

    protected abstract int updateInTransaction(Uri uri, ContentValues values,
                                               String selection, String[] selectionArgs);

    protected abstract int deleteInTransaction(Uri uri, String selection,
                                               String[] selectionArgs);

    protected abstract SQLiteOpenHelper getHelper();

    /**
     * Returns null when the column is null. A null value is replaced by a looked-up string, a
     * String value is quoted with sqlEscapeString, and any other value is turned to text, so 42
     * becomes "42". The condition is built differently depending on whether originalWhere is null
     * or empty.
     */
    protected String appendWhereClause(String originalWhere, String newWhereColumn,
                                       Object newWhereValue) {
        if (newWhereColumn == null) {
            return null;
        } else if (newWhereValue == null) {
            newWhereValue = StringLookup.lookup("");
        } else if (newWhereValue instanceof String) {
            newWhereValue = DatabaseUtils.sqlEscapeString((String) newWhereValue);
        } else {
            newWhereValue = String.valueOf(newWhereValue);
        }
        String where = (originalWhere == null || "".equals(originalWhere)) ?
                StringLookup.lookup("") + newWhereColumn + StringLookup.lookup("") +
                        newWhereValue + StringLookup.lookup(""):
                originalWhere + StringLookup.lookup("") + newWhereColumn + StringLookup.lookup("") +
                        newWhereValue + StringLookup.lookup("");
        return where;
    }

    protected String appendWhereClause(String originalWhere, String newWhereClause) {
        // TextUtils.isEmpty covers both null and "", so either one returns null.
        if (TextUtils.isEmpty(newWhereClause)) {
            return null;
        }
        String where = (originalWhere == null || "".equals(originalWhere)) ?
                StringLookup.lookup("") + newWhereClause + StringLookup.lookup("") :
                originalWhere + StringLookup.lookup("") + newWhereClause + StringLookup.lookup("");
        return where;
    }

    /**
     * Joins the two arrays with the original arguments first, matching a condition appended after
     * the original one: {"a"} plus {"b","c"} gives {"a","b","c"}. If one array is null, the other
     * array itself is returned.
     */
    protected String[] updateArgs(String[] originalArgs, String[] whereArgs) {
        if (originalArgs == null || whereArgs == null) {
            if (whereArgs != null) {
                return whereArgs;
            } else if (originalArgs != null) {
                return originalArgs;
            } else {
                return null;
            }
        }
        int origLen = originalArgs.length;
        int whereLen = whereArgs.length;
        String[] newArgs = new String[origLen + whereLen];
        if (origLen > 0) {
            System.arraycopy(originalArgs, 0, newArgs, 0, origLen);
        }
        if (whereLen > 0) {
            System.arraycopy(whereArgs, 0, newArgs, origLen, whereLen);
        }
        return newArgs;
    }
}
