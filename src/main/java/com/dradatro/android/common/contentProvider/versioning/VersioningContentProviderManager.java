/*
 * Keeps one schema version per facade in the facadeVersions table and uses it to create or upgrade
 * each facade's tables. onCreate and onUpgrade receive an open SQLiteDatabase and the facade list.
 * They read and write versions directly on that database, run each facade's SQL inside a
 * transaction and record getCurrentVersion only after all of that facade's statements have run. A
 * second pair of version accessors works through the ContentResolver and
 * VersioningFacade.CONTENT_URI_FACADE_VERSION instead of a database handle. Every public method
 * wraps its work in a ContentProviderManagerOperation passed to the inherited execute.
 */
package com.dradatro.android.common.contentProvider.versioning;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.common.contentProvider.versioning.VersioningFacade.FacadeVersionTable;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class VersioningContentProviderManager extends BaseContentProviderManager {

    /**
     * Both getInstalledFacadeVersion overloads return this when no version row is found, and
     * onUpgrade then creates the facade from scratch.
     */
    public static final int FACADE_NOT_INSTALLED = -1;
    private static final String TAG = "VersioningContentProvid";
    private static VersioningContentProviderManager instance;

    private Context context;

    public VersioningContentProviderManager(Context context) {
        // Stores the context as given; getInstance passes the application context.
        this.context = context;
    }

    /**
     * Statements run in the order tables, indexes, initial data, so indexes and seed rows find
     * their tables already created. A facade contributing no statements is skipped entirely and
     * gets no version row. The version write nests in this transaction, which lets
     * VersioningFacade create facadeVersions and record itself in the same pass.
     */
    private void createFacade(SQLiteDatabase database, ContentProviderFacade contentProviderFacade) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(contentProviderFacade.getCreateTableStatements());
        arrayList.addAll(contentProviderFacade.getCreateIndexStatements());
        arrayList.addAll(contentProviderFacade.getCreateInitialDataStatements());
        if (arrayList.size() >= 1) {
            database.beginTransaction();
            try {
                for (String statement : arrayList) {
                    SQLiteInstrumentation.execSQL(database, statement);
                }
                setInstalledFacadeVersion(database, contentProviderFacade.getName(), contentProviderFacade.getCurrentVersion());
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.getMessage();
                // Rethrown after endTransaction rolls back without setTransactionSuccessful, so
                // neither the facade's tables nor its version row remain.
                throw e;
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context.
     */
    public static VersioningContentProviderManager getInstance(Context context) {
        if (instance == null) {
            instance = new VersioningContentProviderManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs the SQL list from onUpgrade(oldVersion, current), then the database-level onUpgrade
     * overload, then records the current version, all in one transaction. For installed 1 and
     * current 3, each hook is called once with (1, 3), not once per version. A failure goes to the
     * listener, if there is one, and is not rethrown. Because setTransactionSuccessful is skipped,
     * the whole step rolls back and the stored version stays at oldVersion.
     */
    private void upgradeFacade(SQLiteDatabase database, ContentProviderFacade contentProviderFacade, int oldVersion, FacadeUpgradeErrorListener facadeUpgradeErrorListener) {
        database.beginTransaction();
        try {
            List<String> interimSql = contentProviderFacade.onUpgrade(oldVersion, contentProviderFacade.getCurrentVersion());
            if (!interimSql.isEmpty()) {
                for (String statement : interimSql) {
                    SQLiteInstrumentation.execSQL(database, statement);
                }
            }
            contentProviderFacade.onUpgrade(database, oldVersion, contentProviderFacade.getCurrentVersion());
            setInstalledFacadeVersion(database, contentProviderFacade.getName(), contentProviderFacade.getCurrentVersion());
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (facadeUpgradeErrorListener != null) {
                facadeUpgradeErrorListener.onError(e);
            }
            e.getMessage();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Resolver-based lookup: returns facadeVersion from the first row for facadeName, or
     * FACADE_NOT_INSTALLED when there is no cursor or no row.
     */
    public int getInstalledFacadeVersion(final String facadeName) {
        ContentProviderManagerOperation<Integer> operation = new ContentProviderManagerOperation<Integer>() {
            public void execute() {
                Cursor query = VersioningContentProviderManager.this.context.getContentResolver().query(VersioningFacade.CONTENT_URI_FACADE_VERSION, null, "facadeName=?", new String[]{facadeName}, null);
                int version = FACADE_NOT_INSTALLED;
                if (query != null) {
                    if (query.moveToNext()) {
                        version = query.getInt(query.getColumnIndex(FacadeVersionTable.FACADE_VERSION));
                    }
                    query.close();
                }
                setResult(Integer.valueOf(version));
            }
        };
        execute(operation);
        return operation.getResult().intValue();
    }

    /**
     * Creates each listed facade in list order; a null or empty list does nothing. Recording any
     * version writes to facadeVersions, so VersioningFacade has to precede the others, or the
     * first other facade's createFacade fails on its version write.
     */
    public void onCreate(final SQLiteDatabase database, final List<ContentProviderFacade> list) {
        execute(new ContentProviderManagerOperation<Void>() {
            public void execute() {
                if (list != null && list.size() != 0) {
                    for (ContentProviderFacade contentProviderFacade : list) {
                        VersioningContentProviderManager.this.createFacade(database, contentProviderFacade);
                    }
                }
            }
        });
    }

    public void onUpgrade(final SQLiteDatabase database, final List<ContentProviderFacade> list) {
        // Same as the three-argument form with no listener, so upgrade failures are rolled back
        // but not reported.
        onUpgrade(database, list, (FacadeUpgradeErrorListener) null);
    }

    /**
     * Looks up the existing row through the resolver, then either inserts a row that includes
     * facadeName or updates the version and timestamp. An insert always reports true. An update
     * reports true only when exactly one row changed, so two rows sharing a name give false.
     */
    public boolean setInstalledFacadeVersion(final String facadeName, final int version) {
        ContentProviderManagerOperation<Boolean> operation = new ContentProviderManagerOperation<Boolean>() {
            public void execute() {
                int installedFacadeVersion = VersioningContentProviderManager.this.getInstalledFacadeVersion(facadeName);
                ContentValues contentValues = new ContentValues();
                contentValues.put(FacadeVersionTable.FACADE_VERSION, Integer.valueOf(version));
                contentValues.put(FacadeVersionTable.FACADE_UPADATED_AT, Long.valueOf(System.currentTimeMillis()));
                ContentResolver contentResolver = VersioningContentProviderManager.this.context.getContentResolver();
                if (installedFacadeVersion == FACADE_NOT_INSTALLED) {
                    contentValues.put(FacadeVersionTable.FACADE_NAME, facadeName);
                    contentResolver.insert(VersioningFacade.CONTENT_URI_FACADE_VERSION, contentValues);
                    setResult(true);
                    return;
                }
                setResult(contentResolver.update(VersioningFacade.CONTENT_URI_FACADE_VERSION, contentValues, "facadeName= ? ", new String[]{facadeName}) == 1);
            }
        };
        execute(operation);
        return operation.getResult().booleanValue();
    }

    public void onUpgrade(final SQLiteDatabase database, final List<ContentProviderFacade> list, final FacadeUpgradeErrorListener facadeUpgradeErrorListener) {
        execute(new ContentProviderManagerOperation<Void>() {
            public void execute() {
                if (list != null && list.size() != 0) {
                    for (ContentProviderFacade contentProviderFacade : list) {
                        // The version is read from the passed database, not through the resolver.
                        int installedFacadeVersion = VersioningContentProviderManager.this.getInstalledFacadeVersion(database, contentProviderFacade.getName());
                        // A facade with no row is created. One stored at 1 whose getCurrentVersion
                        // is 2 is upgraded from 1. A stored version equal to or above the current
                        // one is left alone.
                        if (installedFacadeVersion == FACADE_NOT_INSTALLED) {
                            VersioningContentProviderManager.this.createFacade(database, contentProviderFacade);
                        } else if (installedFacadeVersion < contentProviderFacade.getCurrentVersion()) {
                            VersioningContentProviderManager.this.upgradeFacade(database, contentProviderFacade, installedFacadeVersion, facadeUpgradeErrorListener);
                        }
                    }
                }
            }
        });
    }

    /**
     * Any failure, including a missing facadeVersions table, yields FACADE_NOT_INSTALLED. onUpgrade
     * then creates the facade from scratch.
     */
    private int getInstalledFacadeVersion(SQLiteDatabase database, String facadeName) {
        Cursor cursor;
        int version = FACADE_NOT_INSTALLED;
        try {
            String[] columns = VersioningFacade.FacadeVersionTable.COLUMNS;
            String[] selectionArgs = {facadeName};
            // Database calls are routed through New Relic's instrumentation
            if (!(database instanceof SQLiteDatabase)) {
                cursor = database.query(FacadeVersionTable.TABLE_NAME, columns, "facadeName=?", selectionArgs, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(database, FacadeVersionTable.TABLE_NAME, columns, "facadeName=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    version = cursor.getInt(cursor.getColumnIndex(FacadeVersionTable.FACADE_VERSION));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return version;
    }

    /**
     * Tries an update keyed by facadeName and inserts with the name only when no row matched, so
     * repeated calls add no second row for a name. The writes use their own transaction, nested in
     * createFacade's or upgradeFacade's when called from them. An Exception is rethrown after the
     * rollback; otherwise the result is true.
     */
    public boolean setInstalledFacadeVersion(final SQLiteDatabase database, final String facadeName, final int version) {
        ContentProviderManagerOperation<Boolean> operation = new ContentProviderManagerOperation<Boolean>() {
            public void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put(FacadeVersionTable.FACADE_VERSION, Integer.valueOf(version));
                contentValues.put(FacadeVersionTable.FACADE_UPADATED_AT, Long.valueOf(System.currentTimeMillis()));
                database.beginTransaction();
                try {
                    if ((!(database instanceof SQLiteDatabase) ? database.update(FacadeVersionTable.TABLE_NAME, contentValues, "facadeName=?", new String[]{facadeName}) : SQLiteInstrumentation.update(database, FacadeVersionTable.TABLE_NAME, contentValues, "facadeName=?", new String[]{facadeName})) == 0) {
                        contentValues.put(FacadeVersionTable.FACADE_NAME, facadeName);
                        if (!(database instanceof SQLiteDatabase)) {
                            database.insert(FacadeVersionTable.TABLE_NAME, null, contentValues);
                        } else {
                            SQLiteInstrumentation.insert(database, FacadeVersionTable.TABLE_NAME, null, contentValues);
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.getMessage();
                    throw e;
                } finally {
                    database.endTransaction();
                }
                setResult(true);
            }
        };
        execute(operation);
        return operation.getResult().booleanValue();
    }
}
