/*
 * Exposes one table, UserConnection, through a content provider facade and keeps its schema at
 * version 2. The constructor registers the path "userConnection" under code 2 and builds the
 * content URI from the given authority. getTable and getType turn that code back into the table
 * name or MIME type. The create methods return the statements for a fresh database. onUpgrade
 * brings a version 1 database up to date. The constructor overwrites the static AUTHORITY and
 * CONTENT_URI_USER_CONNECTION, so they stay unset until an instance exists and then reflect the
 * most recently built facade.
 */
package com.dradatro.android.user.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.user.model.data.UserConnection$Table;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@Instrumented
public class UserFacade extends ContentProviderFacade {

    /**
     * The uri code of the table UserConnection
     */
    public static final int USER_CONNECTION_TABLE_CODE = 2;

    /**
     * The uri path and type of the table UserConnection
     */
    public static final String USER_CONNECTION_TABLE_NAME = "userConnection";

    /**
     * The uri for the table UserConnection
     */
    public static Uri CONTENT_URI_USER_CONNECTION;

    /**
     * The authority of the facade
     */
    public static String AUTHORITY;

    /**
     * The version of the facade
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public static int getVersion() {
        // This value must agree with the upgrade path below: a database at version 1 is moved to 2
        // by creating UserConnection and its index.
        return 2;
    }

    /**
     * Creates a new facade.
     *
     * @param authority The authority for the facade
     */
    public UserFacade(Context context, String authority) {
        super(context, authority);
        // These statics are shared by every instance, so building a second facade with another
        // authority replaces the URI the first one published.
        AUTHORITY = authority;
        CONTENT_URI_USER_CONNECTION = Uri.parse("content://" + authority + "/" + USER_CONNECTION_TABLE_NAME);
        // Registering the path ties URIs ending in "/userConnection" to code 2, which is what
        // matchesUri returns in getType.
        addUri(USER_CONNECTION_TABLE_NAME, USER_CONNECTION_TABLE_CODE);
    }

    /**
     * @see ContentProviderFacade#getName()
     */
    @Override
    public String getName() {
        return "UserFacade";
    }

    /**
     * @see ContentProviderFacade#getTable(int)
     */
    @Override
    public String getTable(int key) {
        switch (key) {
            case USER_CONNECTION_TABLE_CODE:
                return "UserConnection";
            default:
                break;
        }
        // Any code other than 2 gives null rather than an exception, so callers must handle a
        // missing table.
        return null;
    }

    /**
     * @see ContentProviderFacade#getCurrentVersion()
     */
    @Override
    public int getCurrentVersion() {
        return getVersion();
    }

    /**
     * @see ContentProviderFacade#getCreateInitialDataStatements()
     */
    @Override
    public List<String> getCreateInitialDataStatements() {
        LinkedList<String> o = new LinkedList<>();
        return o;
    }

    /**
     * @see ContentProviderFacade#getCreateTableStatements()
     */
    @Override
    public List<String> getCreateTableStatements() {
        LinkedList<String> o = new LinkedList<>();
        // A fresh install gets the table directly at the current version, so no upgrade step runs
        // for it.
        o.add(UserConnection$Table.create());
        return o;
    }

    /**
     * @see ContentProviderFacade#getCreateIndexStatements()
     */
    @Override
    public List<String> getCreateIndexStatements() {
        LinkedList<String> o = new LinkedList<>();
        // The index on userId is the same one the upgrade from version 1 creates, so old and new
        // installs end up with one schema.
        o.addAll(Collections.singletonList("CREATE INDEX IF NOT EXISTS UserConnection_1 ON UserConnection (userId)"));
        return o;
    }

    /**
     * @see ContentProviderFacade#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        int uriId = matchesUri(uri);

        switch (uriId) {
            case USER_CONNECTION_TABLE_CODE:
                return USER_CONNECTION_TABLE_NAME;
            default:
                // A URI that was never registered fails loudly here, unlike getTable, which
                // returns null.
                throw new IllegalArgumentException("uri does not match");
        }
    }

    /**
     * @see ContentProviderFacade#onUpgrade(int, int)
     */
    @Override
    public List<String> onUpgrade(int currentVersion, int targetVersion) {
        // No statements are returned here; the schema change is made in the database-level
        // onUpgrade below.
        return new LinkedList<>();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The superclass runs first, then the version-specific step. Only oldVersion 1 is handled,
        // so a 2 to 2 call changes nothing.
        super.onUpgrade(db, oldVersion, newVersion);
        if (oldVersion == 1) {
            // 1 --> 2: UserConnection table was added
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(UserConnection$Table.create());
            } else {
                SQLiteInstrumentation.execSQL(db, UserConnection$Table.create());
            }
            // The index uses IF NOT EXISTS, so running this step against a database that already
            // has UserConnection_1 does not fail.
            for (String query : Collections.singletonList("CREATE INDEX IF NOT EXISTS UserConnection_1 ON UserConnection (userId)")) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(query);
                } else {
                    SQLiteInstrumentation.execSQL(db, query);
                }
            }
        }
    }
}
