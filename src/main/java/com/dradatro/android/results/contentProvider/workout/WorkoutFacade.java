/*
 * Describes the workout SQLite database to the shared content provider base class. The constructor
 * builds one content URI per path and registers each path with its matcher id. The base class can
 * then call getTable and getType with those ids, and getCreateTableStatements and
 * getCreateIndexStatements to build the schema. The static CONTENT_URI fields and the authority
 * are shared by all instances, and the constructor sets them, so they stay null until a
 * WorkoutFacade is first constructed.
 */
package com.dradatro.android.results.contentProvider.workout;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.workout.tables.Application;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Photo;
import com.dradatro.android.results.contentProvider.workout.tables.Skeleton;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.contentProvider.workout.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.contentProvider.workout.tables.WorkoutScheme;

import java.util.LinkedList;
import java.util.List;

public class WorkoutFacade extends ContentProviderFacade {
    /**
     * The cached value is static, but the flag that marks it as computed is per instance. Each new
     * facade therefore recomputes the authority once and overwrites the shared value with the same
     * string.
     */
    private static String authority;
    private boolean authorityCached;
    /**
     * These ids are the codes passed to addUri in the constructor, and getTable and getType switch
     * on them. The literal numbers in the constructor must stay equal to these constants.
     */
    public static final int MATCHER_RAW_SQL = 1;
    public static final int MATCHER_WORKOUT = 2;
    public static final int MATCHER_PHOTO = 3;
    public static final int MATCHER_COMPLETED_EXERCISE = 4;
    public static final int MATCHER_APPLICATION = 5;
    public static final int MATCHER_CARDIO = 6;
    public static final int MATCHER_SKELETON = 7;
    public static final int MATCHER_WORKOUT_CREATOR_BODY_PART = 8;
    public static final int MATCHER_WORKOUT_SCHEME = 9;
    /**
     * Each field is reassigned by every constructor call, so it reflects the package of the last
     * Context used.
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

    private final Context context;

    public WorkoutFacade(Context context) {
        super(context);
        this.context = context;
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + this.getAuthority(context) + "/rawSql");
        CONTENT_URI_WORKOUT = Uri.parse("content://" + this.getAuthority(context) + "/workout");
        CONTENT_URI_PHOTO = Uri.parse("content://" + this.getAuthority(context) + "/photo");
        CONTENT_URI_COMPLETED_EXERCISE = Uri.parse("content://" + this.getAuthority(context) + "/completedExercise");
        CONTENT_URI_APPLICATION = Uri.parse("content://" + this.getAuthority(context) + "/application");
        CONTENT_URI_CARDIO = Uri.parse("content://" + this.getAuthority(context) + "/cardio");
        CONTENT_URI_SKELETON = Uri.parse("content://" + this.getAuthority(context) + "/skeleton");
        CONTENT_URI_WORKOUT_CREATOR_BODY_PART = Uri.parse("content://" + this.getAuthority(context) + "/workoutCreatorBodyPart");
        CONTENT_URI_WORKOUT_SCHEME = Uri.parse("content://" + this.getAuthority(context) + "/workoutScheme");
        // The paths registered here match the last segments of the CONTENT_URI fields above, so a
        // URI built from those fields resolves to the same matcher id.
        this.addUri("rawSql", Integer.valueOf(1));
        this.addUri("workout", Integer.valueOf(2));
        this.addUri("photo", Integer.valueOf(3));
        this.addUri("completedExercise", Integer.valueOf(4));
        this.addUri("application", Integer.valueOf(5));
        this.addUri("cardio", Integer.valueOf(6));
        this.addUri("skeleton", Integer.valueOf(7));
        this.addUri("workoutCreatorBodyPart", Integer.valueOf(8));
        this.addUri("workoutScheme", Integer.valueOf(9));
    }

    // The authority is built once and then cached in a static field.
    @Override
    public String getAuthority(Context context) {
        // The first call on an instance builds the authority from the package name plus
        // ".contentProvider.SQLite". Later calls return the stored value without reading the
        // Context again.
        if (!this.authorityCached) {
            authority = context.getPackageName() + ".contentProvider.SQLite";
            this.authorityCached = true;
        }
        return authority;
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        // Returns an empty list, so no statements are produced for any change from oldVersion to
        // newVersion.
        return new LinkedList();
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        // Returns an empty list, so creating the database inserts no rows.
        return new LinkedList();
    }

    @Override
    public List<String> getCreateIndexStatements() {
        // Gathers each table's index statements in the same table order as
        // getCreateTableStatements. Application adds its unique index on appId, while
        // CardioSession adds nothing.
        List list = new LinkedList();
        list.addAll(Workout.Table.getEmptyList());
        list.addAll(Photo.Table.emptyColumnList());
        list.addAll(CompletedExercise.Table.emptyColumnList());
        list.addAll(Application.Table.createIndexStatements());
        list.addAll(CardioSession.Table.createIndexStatements());
        list.addAll(Skeleton.Table.getColumnList());
        list.addAll(WorkoutCreatorBodyPart.Table.getColumnList());
        list.addAll(WorkoutScheme.Table.getColumnList());
        return list;
    }

    @Override
    public List<String> getCreateTableStatements() {
        // Collects one CREATE TABLE statement per table, eight in all, in a fixed order.
        LinkedList list = new LinkedList();
        list.add(Workout.Table.createTableSql());
        list.add(Photo.Table.createTableSql());
        list.add(CompletedExercise.Table.createTableSql());
        list.add(Application.Table.createTableStatement());
        list.add(CardioSession.Table.createTableStatement());
        list.add(Skeleton.Table.getCreateTableSql());
        list.add(WorkoutCreatorBodyPart.Table.getCreateTableSql());
        list.add(WorkoutScheme.Table.getCreateTableSql());
        return list;
    }

    @Override
    public String getTable(int matcherId) {
        // Maps a matcher id to the SQL table name. The raw SQL path maps to an empty string
        // because it names no table, and any unregistered id gives null.
        switch (matcherId) {
            case MATCHER_RAW_SQL:
                return "";
            case MATCHER_WORKOUT:
                return "Workout";
            case MATCHER_PHOTO:
                return "Photo";
            case MATCHER_COMPLETED_EXERCISE:
                return "CompletedExercise";
            case MATCHER_APPLICATION:
                return "application";
            case MATCHER_CARDIO:
                return "CardioSession";
            case MATCHER_SKELETON:
                return "Skeleton";
            case MATCHER_WORKOUT_CREATOR_BODY_PART:
                return "WorkoutCreatorBodyPart";
            case MATCHER_WORKOUT_SCHEME:
                return "WorkoutSchema";
            default:
                return null;
        }
    }

    @Override
    public int getCurrentVersion() {
        // Schema version 1, reported to the base class alongside onUpgrade.
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the registered path name of the matched URI, not a MIME-style type. Any URI that
        // matches no registered path throws IllegalArgumentException.
        switch (this.matchesUri(uri)) {
            case MATCHER_RAW_SQL:
                return "rawSql";
            case MATCHER_WORKOUT:
                return "workout";
            case MATCHER_PHOTO:
                return "photo";
            case MATCHER_COMPLETED_EXERCISE:
                return "completedExercise";
            case MATCHER_APPLICATION:
                return "application";
            case MATCHER_CARDIO:
                return "cardio";
            case MATCHER_SKELETON:
                return "skeleton";
            case MATCHER_WORKOUT_CREATOR_BODY_PART:
                return "workoutCreatorBodyPart";
            case MATCHER_WORKOUT_SCHEME:
                return "workoutScheme";
            default:
                throw new IllegalArgumentException("uri does not match");
        }
    }

    @Override
    public String getName() {
        return "WorkoutFacade";
    }
}
