/*
 * Declares the SQLite content provider setup for workout data: the content URIs, the numeric URI
 * codes, the table and type names those codes map to, and the create-table and index statements.
 * The constructor resolves the authority from the package name, then builds one content URI per
 * path. It registers the same paths with codes 1 to 9 through addUri. getTable and getType
 * translate those codes back into a table name or a type string. The version, upgrade,
 * create-table, index and initial-data overrides supply the statements that the base
 * ContentProviderFacade works with.
 */
package com.dradatro.android.results.features.workout.db;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.results.features.workout.db.tables.Skeleton;
import com.dradatro.android.results.features.workout.db.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.features.workout.db.tables.WorkoutScheme;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class WorkoutFacade extends ContentProviderFacade {

    /**
     * These URIs are static but assigned in the constructor. They stay null until a WorkoutFacade
     * is constructed, and each new instance assigns them again.
     */
    public static Uri CONTENT_URI_RAW_SQL;
    public static Uri CONTENT_URI_WORKOUT;
    public static Uri CONTENT_URI_PHOTO;
    public static Uri CONTENT_URI_COMPLETED_EXERCISE;
    public static Uri CONTENT_URI_APPLICATION;
    public static Uri CONTENT_URI_CARDIO;
    public static Uri CONTENT_URI_SKELETON;
    public static Uri CONTENT_URI_WORKOUT_CREATOR_BODY_PART;
    public static Uri CONTENT_URI_WORKOUT_SCHEME;

    /**
     * AUTHORITY is shared by all instances, but authorityResolved belongs to each instance. Every
     * new instance therefore recomputes and rewrites the shared authority on its first
     * getAuthority call.
     */
    public static String AUTHORITY;
    public boolean authorityResolved;

    public WorkoutFacade(Context context) {
        super(context);

        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/rawSql");
        CONTENT_URI_WORKOUT = Uri.parse("content://" + getAuthority(context) + "/workout");
        CONTENT_URI_PHOTO = Uri.parse("content://" + getAuthority(context) + "/photo");
        CONTENT_URI_COMPLETED_EXERCISE = Uri.parse("content://" + getAuthority(context) + "/completedExercise");
        CONTENT_URI_APPLICATION = Uri.parse("content://" + getAuthority(context) + "/application");
        CONTENT_URI_CARDIO = Uri.parse("content://" + getAuthority(context) + "/cardio");
        CONTENT_URI_SKELETON = Uri.parse("content://" + getAuthority(context) + "/skeleton");
        CONTENT_URI_WORKOUT_CREATOR_BODY_PART = Uri.parse("content://" + getAuthority(context) + "/workoutCreatorBodyPart");
        CONTENT_URI_WORKOUT_SCHEME = Uri.parse("content://" + getAuthority(context) + "/workoutScheme");

        // These codes are the values getTable and getType switch on. A new path needs a matching
        // case in both methods, or getTable returns null and getType throws for it.
        addUri("rawSql", 1);
        addUri("workout", 2);
        addUri("photo", 3);
        addUri("completedExercise", 4);
        addUri("application", 5);
        addUri("cardio", 6);
        addUri("skeleton", 7);
        addUri("workoutCreatorBodyPart", 8);
        addUri("workoutScheme", 9);
    }

    @Override
    public String getAuthority(Context context) {
        // Resolves the authority once per instance by appending ".contentProvider.SQLite" to the
        // package name. All nine URIs built in the constructor therefore share the same authority.
        if (!authorityResolved) {
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            authorityResolved = true;
        }

        return AUTHORITY;
    }

    @Override
    public String getName() {
        return "WorkoutFacade";
    }

    /**
     * onUpgrade returns an empty list for every version pair, so raising this number alone
     * produces no upgrade statements.
     */
    @Override
    public int getCurrentVersion() {
        return 1;
    }

    /**
     * Maps a URI code to a table name. Code 1, the raw SQL path, maps to an empty string, and an
     * unknown code returns null. Several table names differ from their paths: workoutScheme maps
     * to WorkoutSchema and cardio maps to CardioSession.
     */
    @Override
    public String getTable(int uriType) {
        switch (uriType) {
            case 1: return "";
            case 2: return "Workout";
            case 3: return "Photo";
            case 4: return "CompletedExercise";
            case 5: return "application";
            case 6: return "CardioSession";
            case 7: return "Skeleton";
            case 8: return "WorkoutCreatorBodyPart";
            case 9: return "WorkoutSchema";
            default: return null;
        }
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        List<String> statements = new LinkedList<String>();

        return statements;
    }

    /**
     * Unlike getTable, an unmatched URI throws IllegalArgumentException instead of returning null.
     * The type string returned is the path name, not the table name.
     */
    @Override
    public String getType(Uri uri) {
        switch (matchesUri((uri))) {
            case 1: return "rawSql";
            case 2: return "workout";
            case 3: return "photo";
            case 4: return "completedExercise";
            case 5: return "application";
            case 6: return "cardio";
            case 7: return "skeleton";
            case 8: return "workoutCreatorBodyPart";
            case 9: return "workoutScheme";
            default: throw new IllegalArgumentException("uri does not match");
        }
    }

    /**
     * Returns one CREATE statement per table in this order: Workout, Photo, CompletedExercise,
     * application and CardioSession, built here, then three tables whose SQL comes from their own
     * table classes.
     */
    @Override
    public List<String> getCreateTableStatements() {

        LinkedList<String> createStatements = new LinkedList<String>();

        TableCreateBuilder table = new TableCreateBuilder("Workout");
        table.addColumnDefinition("_id", "INTEGER", null, true, true);
        table.addColumn("user_id", "INTEGER");
        table.addColumn("genericId", "TEXT");
        table.addColumn("type", "TEXT");
        table.addColumn("sampleId", "TEXT");
        table.addColumn("createdAt", "INTEGER");
        // These timestamps default to -1, so a row inserted without them reads -1 instead of NULL.
        table.addColumnWithDefault("updatedAt", "INTEGER", "-1");
        table.addColumnWithDefault("deletedAt", "INTEGER", "-1");
        table.addColumnWithDefault("updatedAtLocal", "INTEGER", "-1");
        table.addColumn("startTimestamp", "INTEGER");
        table.addColumn("startTimestampZoneOffset", "INTEGER");
        table.addColumn("endTimestamp", "INTEGER");
        table.addColumn("endTimestampZoneOffset", "INTEGER");
        table.addColumn("warmupDuration", "INTEGER");
        table.addColumn("workoutDuration", "INTEGER");
        table.addColumn("stretchingDuration", "INTEGER");
        table.addColumn("trainingPlanStatusId", "TEXT");
        // The four plan-position columns default to 0, so a row inserted without plan data stores
        // 0 in each.
        table.addColumnWithDefault("trainingPlanLevel", "INTEGER", "0");
        table.addColumnWithDefault("trainingPlanWeek", "INTEGER", "0");
        table.addColumnWithDefault("trainingPlanDay", "INTEGER", "0");
        table.addColumnWithDefault("trainingPlanDaysPerWeek", "INTEGER", "0");
        table.addColumn("trainingPlanTopicId", "TEXT");
        table.addColumn("subjective_intensity", "TEXT");
        table.addColumn("location_context", "TEXT");
        table.addColumn("subjective_feeling", "INTEGER");
        table.addColumn("calories", "INTEGER");
        table.addColumn("appId", "TEXT");
        // A row inserted without a version gets 1.
        table.addColumnWithDefault("version", "INTEGER", "1");
        table.addColumn("note", "TEXT");
        table.addColumn("total_manual_pause", "INTEGER");
        table.addColumn("workout_name", "TEXT");
        table.addColumn("workout_incomplete", "INTEGER");
        table.addColumn("trainingPlanDayId", "INTEGER");
        createStatements.add(table.build());

        table = new TableCreateBuilder("Photo");
        table.addColumnDefinition("_id", "INTEGER", null, true, true);
        table.addColumn("workoutSampleId", "TEXT");
        table.addColumn("photoSampleId", "TEXT");
        table.addColumn("photoId", "INTEGER");
        table.addColumn("width", "INTEGER");
        table.addColumn("height", "INTEGER");
        table.addColumn("fileSize", "INTEGER");
        table.addColumn("fileName", "TEXT");
        table.addColumn("timestamp", "INTEGER");
        // Upload and download flags are stored as integers defaulting to 0, so a new photo row
        // starts with both set to 0.
        table.addColumnWithDefault("isUploaded", "INTEGER", "0");
        table.addColumn("url", "TEXT");
        table.addColumn("description", "TEXT");
        // Photo's updatedAt is TEXT, while Workout's updatedAt is an INTEGER defaulting to -1.
        // Code reading both must handle the two types.
        table.addColumn("updatedAt", "TEXT");
        table.addColumnWithDefault("isDownloaded", "INTEGER", "0");
        createStatements.add(table.build());

        table = new TableCreateBuilder("CompletedExercise");
        table.addColumnDefinition("_id", "INTEGER", null, true, true);
        table.addColumn("user_id", "INTEGER");
        table.addColumn("workoutId", "INTEGER");
        table.addColumn("exerciseId", "TEXT");
        table.addColumn("round", "INTEGER");
        table.addColumn("indexInRound", "INTEGER");
        table.addColumn("targetQuantity", "INTEGER");
        // isDurationBased decides whether targetQuantity counts repetitions or a duration. The
        // exercise finish event splits targetQuantity into its two target keys on this flag.
        table.addColumn("isDurationBased", "INTEGER");
        table.addColumn("actualDuration", "INTEGER");
        table.addColumn("actualRepetitions", "INTEGER");
        table.addColumn("startTimestamp", "INTEGER");
        createStatements.add(table.build());

        table = new TableCreateBuilder("application");
        table.addColumnDefinition("_id", "INTEGER", null, true, true);
        table.addColumn("appId", "TEXT");
        table.addColumn("appKey", "TEXT");
        table.addColumn("appVersion", "TEXT");
        table.addColumn("appFeatureSet", "TEXT");
        table.addColumn("appBranch", "TEXT");
        table.addColumn("platform", "TEXT");
        createStatements.add(table.build());

        table = new TableCreateBuilder("CardioSession");
        table.addColumnDefinition("_id", "INTEGER", null, true, true);
        table.addColumn("userId", "INTEGER");
        table.addColumn("sportType", "INTEGER");
        table.addColumn("startTimestamp", "INTEGER");
        table.addColumn("duration", "INTEGER");
        table.addColumn("trainingWeekResourceId", "TEXT");
        createStatements.add(table.build());

        // These three tables are defined by their own table classes, so their columns are changed
        // there rather than here.
        createStatements.add(Skeleton.Table.createTableSql());
        createStatements.add(WorkoutCreatorBodyPart.Table.createTableSql());
        createStatements.add(WorkoutScheme.Table.createTableSql());

        return createStatements;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        // Only one index results from this method: the unique index on application.appId. That
        // index allows at most one application row per non-null appId.
        LinkedList<String> allIndexStatements = new LinkedList<String>();

        allIndexStatements.addAll(Arrays.asList(new String[0]));
        allIndexStatements.addAll(Arrays.asList(new String[0]));
        allIndexStatements.addAll(Arrays.asList(new String[0]));

        List<String> createIndexStatements = new LinkedList<String>();
        // IF NOT EXISTS lets this statement run again on a database that already has the index
        // without failing.
        createIndexStatements.add("CREATE UNIQUE INDEX IF NOT EXISTS application_1 ON application (appId);");
        allIndexStatements.addAll(createIndexStatements);

        allIndexStatements.addAll(Arrays.asList(new String[0]));
        allIndexStatements.addAll(Arrays.asList(new String[0]));
        allIndexStatements.addAll(Arrays.asList(new String[0]));
        allIndexStatements.addAll(Arrays.asList(new String[0]));

        return allIndexStatements;
    }

    /**
     * No seed rows are inserted, because the statement list is always empty.
     */
    @Override
    public List<String> getCreateInitialDataStatements() {
        LinkedList<String> statements = new LinkedList<String>();
        return statements;
    }
}
