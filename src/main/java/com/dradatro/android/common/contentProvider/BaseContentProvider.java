/*
 * Base SQLite content provider that routes insert, query, update, delete, replace, getType, notify
 * and call to the first ContentProviderFacade whose matchesUri returns an index of zero or more.
 * That index selects the table through getTable, and the facade builds a statement object whose
 * parts are passed to the database. Subclasses supply the SQLiteOpenHelper through getDbHelper.
 * onCreate loads the facade list and registers two fixed paths, transaction and closeDb, which
 * query handles itself, and query also runs raw SQL when the first selection argument is a marker.
 */
package com.dradatro.android.common.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.dradatro.android.common.contentProvider.statements.Delete;
import com.dradatro.android.common.contentProvider.statements.Insert;
import com.dradatro.android.common.contentProvider.statements.Query;
import com.dradatro.android.common.contentProvider.statements.Update;

import java.util.Arrays;
import java.util.List;

@Instrumented
public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Simple name of the concrete subclass, since getClass is resolved at runtime.
     */
    protected final String TAG = getClass().getSimpleName();

    protected static final String CONTENT = "content://";

    /**
     * Path under the authority that query treats as a transaction command.
     */
    private static final String PATH_TRANSACTION = "transaction";

    /**
     * Path under the authority that makes query close the database helper.
     */
    private static final String PATH_CLOSE_DB = "closeDb";

    /**
     * Marker compared exactly against selectionArgs[0] in query; the SQL itself travels in
     * selection.
     */
    public static final String RAW_QUERY = "rawQuery";
    public static final String RAW_EXEC = "rawExec";
    /**
     * BEGIN, COMMIT and ROLLBACK are compared ignoring case against selectionArgs[0] on the
     * transaction path.
     */
    public static final String BEGIN = "beginTransaction";
    public static final String COMMIT = "commitTransaction";
    public static final String ROLLBACK = "rollbackTransaction";

    public static final String QUERY_PARAMETER_JUST_NOTIFY = "doNotifyType";
    public static final String QUERY_PARAMETER_DO_REPLACE = "doReplace";
    public static final String QUERY_PARAMETER_DO_NOTIFY = "doNotify";
    public static final String QUERY_PARAMETER_DO_NOTIFY_TYPE = "doNotifyType";
    public static final String QUERY_PARAMETER_DO_NOTIFY_ID = "doNotifyId";

    /**
     * Built in onCreate from the authority; null until a provider instance has been created.
     */
    public static Uri CONTENT_URI_TRANSACTION, CONTENT_URI_CLOSE_DB;

    private static final int CODE_TRANSACTION = 0;
    private static final int CODE_CLOSE_DB = 1;

    /**
     * Static, so every provider instance adds its two paths to this one matcher; unmatched URIs
     * yield NO_MATCH and fall through to the facades.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Static and replaced by each onCreate, so all instances route through the facade list loaded
     * last.
     */
    private static List<ContentProviderFacade> facades = null;

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final SQLiteDatabase db = getDbHelper().getWritableDatabase();
        int numInserted = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                insert(uri, value);

                numInserted++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // the transaction is rolled back; no rows are reported as inserted
            numInserted = 0;
        } finally {
            db.endTransaction();
        }

        return numInserted;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The target Uri comes from the extras bundle under the key "uri", not from arg; without
        // it the call returns null.
        final Uri uri = extras.getParcelable("uri");
        final SQLiteDatabase db = this.getDbHelper().getWritableDatabase();
        if (uri == null) {
            return null;
        }
        // The first matching facade receives the writable database and the method, arg and extras
        // unchanged; with no match the result is null.
        for (ContentProviderFacade facade : facades) {
            if (facade.matchesUri(uri) > -1) {
                return facade.call(db, uri, method, arg, extras);
            }
        }
        return null;
    }

    /**
     * Closing the helper closes its database; a later getWritableDatabase or getReadableDatabase
     * call opens it again.
     */
    public void closeDb() {
        if (getDbHelper() == null) {
            return;
        }
        final SQLiteOpenHelper helper = getDbHelper();
        helper.close();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteOpenHelper dbHelper = getDbHelper();
        if (dbHelper == null) {
            return -1;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean match = false;
        int rowCount = -1;
        for (ContentProviderFacade facade : facades) {
            int k = facade.matchesUri(uri);
            if (k > -1) {
                match = true;
                final Delete delete = facade.delete(uri, selection, selectionArgs);
                // The table is always taken from the matched index, whatever the facade put in the
                // statement.
                delete.setTableName(facade.getTable(k));

                String tableName = delete.getTableName();
                String whereClause = delete.getWhereClause();
                String[] whereArgs = delete.getWhereArgs();
                if (db instanceof SQLiteDatabase) {
                    rowCount = SQLiteInstrumentation.delete(db, tableName, whereClause, whereArgs);
                } else {
                    rowCount = db.delete(tableName, whereClause, whereArgs);
                }

                break;
            }
        }
        if (!match) {
            throw new IllegalArgumentException("uri does not match");
        }
        return rowCount;
    }

    public boolean doLog() {
        return false;
    }

    /**
     * For a package named com.example.app this gives com.example.app.contentProvider.SQLite, the
     * authority used for the fixed URIs in onCreate.
     */
    public String getAuthority() {
        return getContext().getPackageName() + ".contentProvider.SQLite";
    }

    @Override
    public String getType(Uri uri) {
        boolean match = false;
        String type = null;
        for (ContentProviderFacade facade : facades) {
            if (facade.matchesUri(uri) > -1) {
                match = true;
                type = facade.getType(uri);
                break;
            }
        }
        if (!match) {
            throw new IllegalArgumentException("uri does not match");
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteOpenHelper dbHelper = getDbHelper();
        if (dbHelper == null) {
            return Uri.parse("Open database first!");
        }
        if (values == null) {
            return Uri.parse("no values to insert");
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        boolean match = false;
        long rowId = -1;
        for (ContentProviderFacade facade : facades) {
            int k = facade.matchesUri(uri);
            if (k > -1) {
                match = true;
                final Insert insert = facade.insert(uri, values);
                insert.setTableName(facade.getTable(k));

                String tableName = insert.getTableName();
                String nullColumnHack = insert.getNullColumnHack();
                ContentValues values1 = insert.getValues();

                if (db instanceof SQLiteDatabase) {
                    rowId = SQLiteInstrumentation.insert(db, tableName, nullColumnHack, values1);
                } else {
                    rowId = db.insert(tableName, nullColumnHack, values1);
                }
                break;
            }
        }
        if (!match) {
            throw new IllegalArgumentException("uri does not match");
        }
        return Uri.parse(String.valueOf(rowId));
    }

    /**
     * Lets the first matching facade notify the dependencies of the matched index; an unmatched
     * uri does nothing and throws nothing.
     */
    public void notify(Uri uri) {
        for (ContentProviderFacade facade : facades) {
            int k = facade.matchesUri(uri);
            if (k > -1) {
                facade.notifyDependencies(k);
                break;
            }
        }
    }

    @Override
    public boolean onCreate() {
        final String authority = getAuthority();
        facades = FacadeUtils.getFacades(getContext());
        CONTENT_URI_TRANSACTION = Uri.parse(CONTENT + authority + "/" + PATH_TRANSACTION);
        CONTENT_URI_CLOSE_DB = Uri.parse(CONTENT + authority + "/" + PATH_CLOSE_DB);
        uriMatcher.addURI(authority, PATH_TRANSACTION, CODE_TRANSACTION);
        uriMatcher.addURI(authority, PATH_CLOSE_DB, CODE_CLOSE_DB);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteOpenHelper dbHelper = getDbHelper();
        if (dbHelper == null) {
            return null;
        }
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Guards every later read of selectionArgs[0] in the raw checks.
        final boolean areSelectionArgsGiven = selectionArgs != null && selectionArgs.length > 0;

        final boolean doRawQuery = areSelectionArgsGiven && RAW_QUERY.equals(selectionArgs[0]);
        final boolean doRawExec = areSelectionArgsGiven && RAW_EXEC.equals(selectionArgs[0]);

        if (areSelectionArgsGiven && (doRawExec || doRawQuery)) {
            doLog();
            if (doRawQuery) {
                Cursor cursor = null;
                // Drops the marker and binds the rest, for example {"rawQuery", "5", "x"} gives
                // {"5", "x"}; a lone marker gives null arguments.
                final String[] args = selectionArgs.length > 1 ? Arrays.copyOfRange(selectionArgs, 1, selectionArgs.length) : null;

                if (db instanceof SQLiteDatabase) {
                    cursor = SQLiteInstrumentation.rawQuery(db, selection, args);
                } else {
                    cursor = db.rawQuery(selection, args);
                }

                // Raw query cursors get no notification Uri, unlike facade queries.
                return cursor;
            } else if (doRawExec) {
                if (db instanceof SQLiteDatabase) {
                    // Runs selection as a statement; any further selection arguments are ignored
                    // and the result is null.
                    SQLiteInstrumentation.execSQL(db, selection);
                } else {
                    db.execSQL(selection);
                }

                return null;
            }
        }
        // SQLiteDatabase ties a transaction to the thread that began it, so begin and commit or
        // rollback must arrive on one thread.
        switch (uriMatcher.match(uri)) {
            case CODE_TRANSACTION:
                if (BEGIN.equalsIgnoreCase(selectionArgs[0])) {
                    db.beginTransaction();
                } else if (COMMIT.equalsIgnoreCase(selectionArgs[0])) {
                    // Commit marks the open transaction successful before ending it; without an
                    // open transaction it does nothing.
                    if (db.inTransaction()) {
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                } else if (ROLLBACK.equalsIgnoreCase(selectionArgs[0])) {
                    // Ending without setTransactionSuccessful rolls the transaction back; an
                    // unrecognized word in selectionArgs[0] is a no-op that also returns null.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                }
                return null;
            case CODE_CLOSE_DB:
                closeDb();
                return null;
            default:
                boolean match = false;
                Cursor cursor = null;
                for (ContentProviderFacade facade : facades) {
                    int k = facade.matchesUri(uri);
                    if (k > -1) {
                        match = true;

                        // The facade may rewrite projection, selection, arguments, order and add
                        // grouping, having, distinct and limit before the query runs.
                        final Query query = facade.query(uri, projection, selection, selectionArgs, sortOrder);
                        query.setTableName(facade.getTable(k));

                        final boolean distinct = query.isDistinct();
                        String tableName = query.getTableName();
                        String[] columns = query.getColumns();
                        String sel = query.getSelection();
                        String[] selArgs = query.getSelectionArgs();
                        String groupBy = query.getGroupBy();
                        String having = query.getHaving();
                        String sortOrder1 = query.getOrderBy();
                        String limit = query.getLimit();

                        if (db instanceof SQLiteDatabase) {
                            cursor = SQLiteInstrumentation.query(db, distinct, tableName, columns, sel, selArgs, groupBy, having, sortOrder1, limit);
                        } else {
                            cursor = db.query(distinct, tableName, columns, sel, selArgs, groupBy, having, sortOrder1, limit);
                        }
                        // Registers the requested uri so observers holding this cursor are told
                        // when a change is notified for that uri.
                        cursor.setNotificationUri(getContext().getContentResolver(), uri);
                        break;
                    }
                }
                if (!match) {
                    throw new IllegalArgumentException("uri does not match");
                }
                return cursor;
        }
    }

    /**
     * Not a ContentProvider override: no facade statement is built, values go straight to the
     * matched table with a null nullColumnHack, and a row conflicting on a unique key is replaced.
     * The result is the row id as a Uri, or a message Uri when helper or values are missing.
     */
    public Uri replace(Uri uri, ContentValues values) {
        final SQLiteOpenHelper dbHelper = getDbHelper();
        if (dbHelper == null) {
            return Uri.parse("Open database first!");
        }
        if (values == null) {
            return Uri.parse("no values to insert");
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        boolean match = false;
        long rowId = -1;
        for (ContentProviderFacade facade : facades) {
            int k = facade.matchesUri(uri);
            if (k > -1) {
                match = true;
                final String tableName = facade.getTable(k);

                if (db instanceof SQLiteDatabase) {
                    rowId = SQLiteInstrumentation.replace(db, tableName, null, values);
                } else {
                    rowId = db.replace(tableName, null, values);
                }
                break;
            }
        }
        if (!match) {
            throw new IllegalArgumentException("uri does not match");
        }
        return Uri.parse(String.valueOf(rowId));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteOpenHelper dbHelper = getDbHelper();
        if (dbHelper == null || values == null) {
            return -1;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        boolean match = false;
        int updates = -1;
        for (ContentProviderFacade facade : facades) {
            int k = facade.matchesUri(uri);
            if (k > -1) {
                match = true;
                final Update update = facade.update(uri, values, selection, selectionArgs);
                update.setTableName(facade.getTable(k));

                String tableName = update.getTableName();
                ContentValues values1 = update.getValues();
                String whereClause = update.getWhereClause();
                String[] whereArgs = update.getWhereArgs();
                if (db instanceof SQLiteDatabase) {
                    updates = SQLiteInstrumentation.update(db, tableName, values1, whereClause, whereArgs);
                } else {
                    updates = db.update(tableName, values1, whereClause, whereArgs);
                }
                break;
            }
        }
        if (!match) {
            throw new IllegalArgumentException("uri does not match");
        }
        return updates;
    }

    /**
     * Supplied by subclasses; delete, insert, query, replace, update and closeDb check it for null
     * and return early.
     */
    public abstract SQLiteOpenHelper getDbHelper();

}
