/*
 * Generic SQLite-backed ContentProvider. A subclass declares its tables in declareTables, and
 * onCreate maps each table's content URI to its key in a UriMatcher and builds the database
 * helper. Each insert, query, update and delete finds its table through getTable(uri) and runs the
 * matching SQLiteDatabase call. Writes notify observers of the URI, and query registers its cursor
 * for those notifications. Tables are created from each TableInfo's create SQL unless overridden,
 * and schema upgrades are left entirely to onCustomUpgrade.
 */
package app.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;

public abstract class TableProvider extends ContentProvider {
    /**
     * Keyed by the integer match code that each table's URIs are registered with; getTable maps a
     * match code back through this array.
     */
    public SparseArray<TableInfo> tables = new SparseArray<>();

    public Context context;

    public UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // The order matters: tables must be declared before registerUris reads them, and dbHelper
        // must exist before any data call.
        context = getContext();
        declareTables(tables);
        registerUris();
        // The helper is also stored in dbHelper; the database itself opens on the first
        // getReadableDatabase or getWritableDatabase call.
        createDbHelper(context);
        return true;
    }

    public final SQLiteOpenHelper createDbHelper(Context context) {
        return dbHelper = new SQLiteOpenHelper(context, getDbName(), null,
                getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // A subclass that returns true from onCustomCreate takes over creation, and none
                // of the declared tables are built here.
                if (!onCustomCreate(db)) {
                    for (int i = 0; i < tables.size(); i++) {
                        TableInfo table = tables.valueAt(i);
                        db.execSQL(table.getCreateSql());
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {
                // When getDbVersion is raised, this is the only place schema changes happen.
                onCustomUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    public final void registerUris() {
        for (int i = 0; i < tables.size(); i++) {
            TableInfo table = tables.valueAt(i);
            int id = tables.keyAt(i);
            String path = table.getUri().getPath();
            // Drops everything up to the first slash, so the path "/cacheed" registers as
            // "cacheed".
            path = path.substring(path.indexOf("/") + 1, path.length());
            uriMatcher.addURI(table.getUri().getAuthority(), path, id);
            // A numeric row suffix such as ".../cacheed/5" matches the same table code, but the
            // number is not added to any selection.
            uriMatcher.addURI(table.getUri().getAuthority(), path + "/#", id);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert returns null and sends
        // no notification.
        long rowId = db.insert(getTable(uri).getTableName(), null, values);
        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(uri, rowId);
            // Observers are notified on the table URI, not on the new row's URI.
            context.getContentResolver().notifyChange(uri, null);
            return rowUri;
        }
        return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All rows commit together in one transaction instead of one commit per insert.
        db.beginTransactionNonExclusive();
        try {
            TableInfo table = getTable(uri);
            int length = values.length;
            for (int i = 0; i < length; i++) {
                db.insert(table.getTableName(), null, values[i]);
            }
            db.setTransactionSuccessful();
            context.getContentResolver().notifyChange(uri, null);
            // Returns how many values were passed in, not how many rows were inserted, since a
            // failed single insert returns -1 without throwing.
            return length;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db
                .delete(getTable(uri).getTableName(), selection, selectionArgs);
        // Notifies even when no rows were deleted.
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(getTable(uri).getTableName());
        // No group-by or having is used; projection, selection and order come straight from the
        // caller.
        Cursor cursor = builder.query(dbHelper.getReadableDatabase(),
                projection, selection, selectionArgs, null, null, sortOrder);
        if (null != cursor) {
            // Ties the cursor to the table URI, so a later notifyChange on that URI reaches the
            // cursor's content observers.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(getTable(uri).getTableName(), values, selection,
                selectionArgs);
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // super.applyBatch runs each operation through this provider's own insert, update and
            // delete on the same thread, so all of them share this transaction.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } catch (Exception e) {
            // When anything throws, setTransactionSuccessful is skipped, so endTransaction in
            // finally rolls back every operation in the batch.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 声明表位置以及字段
     */
    public abstract void declareTables(SparseArray<TableInfo> tables);

    /**
     * An unknown URI matches NO_MATCH (-1), which has no entry in tables, so it throws
     * IllegalArgumentException before reaching the database.
     */
    public final TableInfo getTable(Uri uri) {
        int match = uriMatcher.match(uri);
        TableInfo value = tables.get(match);
        if (null == value) {
            throw new IllegalArgumentException(
                    " TableInfoArray not find TableInfo !!!");
        }
        return value;
    }

    public abstract String getDbName();

    public abstract int getDbVersion();

    /**
     * The default false makes onCreate build every declared table from its getCreateSql.
     */
    public boolean onCustomCreate(SQLiteDatabase db) {
        return false;
    }

    public abstract void onCustomUpgrade(SQLiteDatabase db, int oldVersion,
                                         int newVersion);
}
