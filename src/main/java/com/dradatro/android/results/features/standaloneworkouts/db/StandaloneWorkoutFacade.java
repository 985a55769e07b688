/*
 * Registers the StandaloneWorkout SQLite table with the shared content provider base class. The
 * constructor builds two content URIs under an authority derived from the package name and maps
 * their paths to integer codes. getTable and getType turn those codes back into a table name or a
 * type string. Version 2 of the schema is created whole by getCreateTableStatements, while
 * databases still at version 1 get the missing image_url column through onUpgrade. No initial data
 * or indexes are defined.
 */
package com.dradatro.android.results.features.standaloneworkouts.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.dradatro.android.common.util.debug.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@Instrumented
public class StandaloneWorkoutFacade extends ContentProviderFacade {

    public static final String PATH_RAW_SQL = "rawSql";
    public static final int CODE_RAW_SQL = 1;
    /**
     * Static, so the value written by any instance's getAuthority is seen by every instance and by
     * code that reads it through the class.
     */
    public static String AUTHORITY;
    /**
     * Static and reassigned by every constructor call; until the first facade is constructed it
     * holds null, as does CONTENT_URI_STANDALONE_WORKOUT.
     */
    public static Uri CONTENT_URI_RAW_SQL;

    public static final String PATH_STANDALONE_WORKOUT = "standaloneWorkout";
    public static final int CODE_STANDALONE_WORKOUT = 2;
    public static Uri CONTENT_URI_STANDALONE_WORKOUT;

    /**
     * Per instance, so each new facade recomputes the shared AUTHORITY once, on its own first
     * getAuthority call.
     */
    public boolean authorityInitialized = false;
    public final Context context;

    public StandaloneWorkoutFacade(Context context) {
        super(context);
        this.context = context;
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_STANDALONE_WORKOUT = Uri.parse("content://" + getAuthority(context) + "/" + PATH_STANDALONE_WORKOUT);

        // The codes registered here are the ones getTable and getType switch on, so a new path
        // needs its own case in both.
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_STANDALONE_WORKOUT, CODE_STANDALONE_WORKOUT);
    }

    @Override
    public int getCurrentVersion() {
        // Must stay in step with getCreateTableStatements, which already creates version 2's
        // image_url column, and with the oldVersion check in onUpgrade.
        return 2;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 adds image_url; any other oldVersion leaves the schema as
        // it is.
        if (oldVersion == 1) {
            // A SQLiteException is logged as a warning rather than rethrown, so the upgrade call
            // itself does not fail.
            try {
                String addColumnQuery = "ALTER TABLE StandaloneWorkout ADD COLUMN image_url TEXT";
                if (db instanceof SQLiteDatabase) {
                    // SQLiteInstrumentation runs the same ALTER TABLE through the New Relic agent
                    // so the statement is traced.
                    SQLiteInstrumentation.execSQL(db, addColumnQuery);
                } else {
                    db.execSQL(addColumnQuery);
                }
            } catch (SQLiteException e) {
                Log.w("StandaloneWorkoutFacade", "DB migration to version 2 failed", e);
            }
        }

    }

    /**
     * The one migration (version 1 to 2) runs in onUpgrade(SQLiteDatabase, int, int) itself.
     */
    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return new LinkedList<>();
    }

    @Override
    public String getName() {
        return "StandaloneWorkoutFacade";
    }

    @Override
    public String getAuthority(Context context) {
        // Computes the authority only on this instance's first call; later calls return the cached
        // static value even if a different Context is passed.
        if (!authorityInitialized) {
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            authorityInitialized = true;
        }
        return AUTHORITY;
    }

    @Override
    public List<String> getCreateTableStatements() {
        List<String> statements = new LinkedList<>();
        TableCreateBuilder builder = new TableCreateBuilder("StandaloneWorkout");
        // Unlike the other columns, id goes through the five-argument overload; every other column
        // is given only a name and an SQLite type.
        builder.addColumn("id", "TEXT", true, false, null);
        builder.addColumn("name", "TEXT");
        builder.addColumn("version", "INTEGER");
        builder.addColumn("workoutDescription", "TEXT");
        builder.addColumn("workoutDescriptionId", "TEXT");
        builder.addColumn("category", "TEXT");
        builder.addColumn("premiumOnly", "INTEGER");
        builder.addColumn("appropriateAtHome", "INTEGER");
        builder.addColumn("durationFrom", "INTEGER");
        builder.addColumn("durationTo", "INTEGER");
        builder.addColumn("topicId", "TEXT");
        builder.addColumn("workoutData", "TEXT");
        // image_url is in the create statement, so a database created fresh at version 2 already
        // has it without going through onUpgrade.
        builder.addColumn("image_url", "TEXT");
        builder.addColumn("promotions", "TEXT");
        builder.addColumn("sharing_image_url", "TEXT");
        builder.addColumn("stream", "TEXT");
        builder.addColumn("stream_preview_from", "INTEGER");
        builder.addColumn("stream_preview_to", "INTEGER");
        statements.add(builder.build());
        return statements;
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        List<String> statements = new LinkedList<>();
        return statements;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        List<String> statements = new LinkedList<>();
        statements.addAll(Arrays.asList(new String[0]));

        return statements;
    }

    @Override
    public String getTable(int code) {
        // Unknown codes yield null here rather than an exception, unlike getType.
        switch (code) {
            case CODE_RAW_SQL:
                return "";
            case CODE_STANDALONE_WORKOUT:
                return "StandaloneWorkout";
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns the path segment itself as the type string, so a standaloneWorkout URI yields
        // "standaloneWorkout"; any unregistered URI throws IllegalArgumentException.
        int match = matchesUri(uri);
        switch (match) {
            case CODE_RAW_SQL:
                return PATH_RAW_SQL;
            case CODE_STANDALONE_WORKOUT:
                return PATH_STANDALONE_WORKOUT;
            default:
                throw new IllegalArgumentException("uri does not match");
        }
    }
}
