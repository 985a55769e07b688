/*
 * Registers the standalone workout table with the shared content provider framework. The
 * constructor derives the authority from the package name, publishes the content URIs in static
 * fields and maps each path to a match code. The framework then asks the facade for table names by
 * match code, for type strings, and for the create statements taken from StandaloneWorkout.Table.
 */
package com.dradatro.android.results.contentProvider.standaloneWorkout;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.standaloneWorkout.tables.StandaloneWorkout;

import java.util.LinkedList;
import java.util.List;

public class StandaloneWorkoutFacade extends ContentProviderFacade {

    public final static int CODE_RAW_SQL = 1;
    public final static String PATH_RAW_SQL = "rawSql";
    /**
     * These static URIs are reassigned by every constructor call and stay null until the first
     * one.
     */
    public static Uri CONTENT_URI_RAW_SQL;

    public final static int CODE_STANDALONE_WORKOUT = 2;
    public final static String PATH_STANDALONE_WORKOUT = "standaloneWorkout";
    public static Uri CONTENT_URI_STANDALONE_WORKOUT;

    public static String AUTHORITY;

    /**
     * The flag is per instance while AUTHORITY is static, so each new facade recomputes the
     * authority once; within one package the value is always the same.
     */
    private boolean authorityResolved = false;

    private final Context appContext;

    public StandaloneWorkoutFacade(Context context) {
        super(context);
        this.appContext = context;

        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_STANDALONE_WORKOUT = Uri.parse("content://" + getAuthority(context) + "/" + PATH_STANDALONE_WORKOUT);

        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_STANDALONE_WORKOUT, CODE_STANDALONE_WORKOUT);
    }

    @Override
    public String getAuthority(Context context) {
        if (!authorityResolved) {
            // For example, the package "com.example.app" gives the authority
            // "com.example.app.contentProvider.SQLite".
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            authorityResolved = true;
        }
        return AUTHORITY;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        List<String> createIndexStatements = new LinkedList<String>();

        createIndexStatements.addAll(StandaloneWorkout.Table.createIndexStatements());

        return createIndexStatements;
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        return new LinkedList<String>();
    }

    @Override
    public List<String> getCreateTableStatements() {
        List<String> createTableStatements = new LinkedList<String>();

        createTableStatements.add(StandaloneWorkout.Table.createTableStatement());

        return createTableStatements;
    }

    /**
     * The schema is at version 1, and onUpgrade returns no statements, so an upgrade changes
     * nothing in this table.
     */
    @Override
    public int getCurrentVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return "StandaloneWorkoutFacade";
    }

    @Override
    public String getTable(int uriMatch) {
        // The raw SQL code maps to an empty table name, and any unknown code maps to null.
        switch (uriMatch) {
            case CODE_RAW_SQL:
                return "";
            case CODE_STANDALONE_WORKOUT:
                return StandaloneWorkout.Table.TABLE_NAME;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns the path name itself as the type; a URI that matches neither path falls through
        // to the IllegalArgumentException.
        switch (matchesUri(uri)) {
            case CODE_RAW_SQL:
                return PATH_RAW_SQL;
            case CODE_STANDALONE_WORKOUT:
                return PATH_STANDALONE_WORKOUT;
        }
        throw new IllegalArgumentException("uri does not match");
    }

    @Override
    public List<String> onUpgrade(int fromVersion, int toVersion) {
        return new LinkedList<String>();
    }

}
