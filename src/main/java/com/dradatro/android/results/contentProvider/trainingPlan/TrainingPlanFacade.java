/*
 * Registers the training-plan tables with the shared content-provider base. It builds one content
 * URI per path under an authority derived from the package name, and pairs each path with an
 * integer code. It then turns codes back into table names (getTable) or type strings (getType).
 * Schema text comes from the table classes, and their create-table and index statements are
 * gathered here in one fixed table order. The static CONTENT_URI_ and AUTHORITY fields are set by
 * the constructor, so they stay null until a facade has been built, and each later construction
 * writes them again.
 */
package com.dradatro.android.results.contentProvider.trainingPlan;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.Topic;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlan;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanDay;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;

import java.util.LinkedList;
import java.util.List;

public class TrainingPlanFacade extends ContentProviderFacade {
    /**
     * Each code is paired with one path in the constructor and is what getTable and getType switch
     * on, so every code must stay distinct.
     */
    public static final int CODE_RAW_SQL = 1;
    public static final int CODE_TRAINING_PLAN = 2;
    public static final int CODE_TRAINING_PLAN_DAY = 3;
    public static final int CODE_TRAINING_PLAN_TOPIC = 4;
    public static final int CODE_TRAINING_PLAN_STATUS = 5;
    public static final int CODE_TRAINING_PLAN_WEEK = 6;
    public static final String PATH_RAW_SQL = "rawSql";
    public static final String PATH_TRAINING_PLAN = "trainingPlan";
    public static final String PATH_TRAINING_PLAN_DAY = "trainingPlanDay";
    public static final String PATH_TRAINING_PLAN_TOPIC = "trainingPlanTopic";
    public static final String PATH_TRAINING_PLAN_STATUS = "trainingPlanStatus";
    public static final String PATH_TRAINING_PLAN_WEEK = "trainingPlanWeek";
    public static Uri CONTENT_URI_RAW_SQL;
    public static Uri CONTENT_URI_TRAINING_PLAN;
    public static Uri CONTENT_URI_TRAINING_PLAN_DAY;
    public static Uri CONTENT_URI_TRAINING_PLAN_TOPIC;
    public static Uri CONTENT_URI_TRAINING_PLAN_STATUS;
    public static Uri CONTENT_URI_TRAINING_PLAN_WEEK;
    public static String AUTHORITY;
    /**
     * This is a per-instance flag guarding the static AUTHORITY, so each new facade derives the
     * authority once from its own context.
     */
    private boolean authorityLoaded = false;

    public TrainingPlanFacade(Context context) {
        super(context);
        // getAuthority is called six times here but builds the string only on the first call; the
        // other calls return the cached AUTHORITY.
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_TRAINING_PLAN = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN);
        CONTENT_URI_TRAINING_PLAN_DAY = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_DAY);
        CONTENT_URI_TRAINING_PLAN_TOPIC = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_TOPIC);
        CONTENT_URI_TRAINING_PLAN_STATUS = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_STATUS);
        CONTENT_URI_TRAINING_PLAN_WEEK = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_WEEK);

        // Paths are registered without the authority prefix, each with the code that getTable and
        // getType expect back from matchesUri.
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_TRAINING_PLAN, CODE_TRAINING_PLAN);
        addUri(PATH_TRAINING_PLAN_DAY, CODE_TRAINING_PLAN_DAY);
        addUri(PATH_TRAINING_PLAN_TOPIC, CODE_TRAINING_PLAN_TOPIC);
        addUri(PATH_TRAINING_PLAN_STATUS, CODE_TRAINING_PLAN_STATUS);
        addUri(PATH_TRAINING_PLAN_STATUS, CODE_TRAINING_PLAN_STATUS);
        addUri(PATH_TRAINING_PLAN_WEEK, CODE_TRAINING_PLAN_WEEK);
    }

    @Override
    public String getAuthority(Context context) {
        // Derives the authority by appending .contentProvider.SQLite to the package name, e.g.
        // com.example.app gives com.example.app.contentProvider.SQLite.
        if (!authorityLoaded) {
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            authorityLoaded = true;
        }
        return AUTHORITY;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        // Index statements are concatenated in the same table order as getCreateTableStatements,
        // and tables with no indexes add an empty list.
        List<String> statements = new LinkedList<String>();
        statements.addAll(TrainingPlan.Table.indexStatements());
        statements.addAll(TrainingPlanDay.Table.indexStatements());
        statements.addAll(Topic.Table.indexStatements());
        statements.addAll(TrainingPlanStatus.Table.createIndexStatements());
        statements.addAll(TrainingWeek.Table.indexStatements());
        return statements;
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        // No seed rows are inserted when the tables are created.
        return new LinkedList<String>();
    }

    @Override
    public List<String> getCreateTableStatements() {
        List<String> statements = new LinkedList<String>();

        // There is one CREATE TABLE per table; a new table needs an entry here, in
        // getCreateIndexStatements, and a code and path pair.
        statements.add(TrainingPlan.Table.createTableStatement());
        statements.add(TrainingPlanDay.Table.createTableStatement());
        statements.add(Topic.Table.createTableStatement());
        statements.add(TrainingPlanStatus.Table.createTableStatement());
        statements.add(TrainingWeek.Table.createTableStatement());

        return statements;
    }

    @Override
    public int getCurrentVersion() {
        // The schema is at version 1, and onUpgrade returns no statements, so raising this number
        // also needs migration statements there.
        return 1;
    }

    @Override
    public String getName() {
        return "TrainingPlanFacade";
    }

    @Override
    public String getTable(int code) {
        // Maps a code to its table name; an unknown code yields null rather than the exception
        // that getType throws.
        switch (code) {
            case CODE_RAW_SQL:
                return "";
            case CODE_TRAINING_PLAN:
                return TrainingPlan.Table.NAME;
            case CODE_TRAINING_PLAN_DAY:
                return TrainingPlanDay.Table.NAME;
            case CODE_TRAINING_PLAN_TOPIC:
                return Topic.Table.NAME;
            case CODE_TRAINING_PLAN_STATUS:
                return "TrainingPlanStatus";
            case CODE_TRAINING_PLAN_WEEK:
                return TrainingWeek.Table.NAME;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns the path string itself as the type, not a MIME type. A uri that matches no
        // listed code raises IllegalArgumentException, so callers should pass one of the
        // CONTENT_URI_ values.
        switch (matchesUri(uri)) {
            case CODE_RAW_SQL:
                return PATH_RAW_SQL;
            case CODE_TRAINING_PLAN:
                return PATH_TRAINING_PLAN;
            case CODE_TRAINING_PLAN_DAY:
                return PATH_TRAINING_PLAN_DAY;
            case CODE_TRAINING_PLAN_TOPIC:
                return PATH_TRAINING_PLAN_TOPIC;
            case CODE_TRAINING_PLAN_WEEK:
                return PATH_TRAINING_PLAN_WEEK;
            case CODE_TRAINING_PLAN_STATUS:
                return PATH_TRAINING_PLAN_STATUS;
            default:
                throw new IllegalArgumentException("uri does not match");
        }
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        // No migration statements exist for any pair of versions.
        return new LinkedList<String>();
    }

}
