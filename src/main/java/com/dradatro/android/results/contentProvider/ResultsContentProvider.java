package com.dradatro.android.results.contentProvider;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.BaseContentProvider;

import java.util.Arrays;

/**
 * The app's content provider over the "results_db" database (ResultsSQLiteOpenHelper). The tables
 * come from the facades of the application's FacadeConfiguration (BaseContentProvider). On top of
 * that it runs the raw queries below: a query whose selection is "rawQuery" takes the SQL from the
 * first selection argument and binds the remaining arguments to it.
 */
public class ResultsContentProvider extends BaseContentProvider {

    private static final String RAW_QUERY_SELECTION = "rawQuery";
    private static final String PATH_RAW_SQL = "rawSql";
    private static final String PATH_RELOAD_DB = "reloadDb";

    /** The transaction URI of BaseContentProvider, under the names its callers use. */
    public static Uri TRANSACTION_URI;
    public static Uri transactionUri;
    public static Uri CONTENT_URI_RAW_SQL;
    /** Closes the database; the next access opens it again. */
    public static Uri CONTENT_URI_RELOAD_DB;
    public static Uri RELOAD_DB_URI;

    /** Per single exercise workout: workout _id, amount (duration in ms or repetitions), isDurationBased. */
    public static final String QUERY_SINGLE_EXERCISE_REPETITIONS =
            "SELECT Workout._id, CASE WHEN CompletedExercise.isDurationBased = 1 THEN CompletedExercise.actualDuration"
                    + " ELSE CompletedExercise.actualRepetitions END, CompletedExercise.isDurationBased"
                    + " FROM Workout INNER JOIN CompletedExercise ON CompletedExercise.workoutId = Workout._id"
                    + " WHERE Workout.type = 'single_exercise'";
    public static final String singleExerciseQuery = QUERY_SINGLE_EXERCISE_REPETITIONS;

    /** The workouts of a user (argument: user id), newest first, with the number of their photos as hasPhoto. */
    public static final String workoutsQuery =
            "SELECT Workout.*, (SELECT COUNT(*) FROM Photo WHERE Photo.workoutSampleId = Workout.sampleId) AS hasPhoto"
                    + " FROM Workout WHERE Workout.user_id = ? AND Workout.deletedAt < 0 ORDER BY Workout.startTimestamp DESC";

    /** workoutsQuery limited to a number of rows (arguments: user id, row count). */
    public static final String RAW_QUERY_HISTORY_LIST = workoutsQuery + " LIMIT ?";

    /** workoutsQuery with the names of the standalone workout and of the exercise (argument: user id). */
    public static final String sessionListQuery =
            "SELECT Workout.*, (SELECT COUNT(*) FROM Photo WHERE Photo.workoutSampleId = Workout.sampleId) AS hasPhoto,"
                    + " StandaloneWorkout.name AS standaloneName, Exercise.name AS exerciseName"
                    + " FROM Workout LEFT JOIN StandaloneWorkout ON StandaloneWorkout.id = Workout.genericId"
                    + " LEFT JOIN Exercise ON Exercise.id = Workout.genericId"
                    + " WHERE Workout.user_id = ? AND Workout.deletedAt < 0 ORDER BY Workout.startTimestamp DESC";

    /** The completed exercises of a workout (argument: workout _id) with their names, in round order. */
    public static final String COMPLETED_EXERCISES_QUERY =
            "SELECT CompletedExercise.*, Exercise.name AS name FROM CompletedExercise"
                    + " LEFT JOIN Exercise ON Exercise.id = CompletedExercise.exerciseId"
                    + " WHERE CompletedExercise.workoutId = ? ORDER BY CompletedExercise.round, CompletedExercise.indexInRound";

    /** One row per exercise of a workout (argument: workout _id): exerciseId, name, isDurationBased and the summed targetQuantity. */
    public static final String QUERY_COMPLETED_EXERCISES_WITH_NAME =
            "SELECT CompletedExercise.exerciseId AS exerciseId, Exercise.name AS name,"
                    + " CompletedExercise.isDurationBased AS isDurationBased, SUM(CompletedExercise.targetQuantity) AS targetQuantity"
                    + " FROM CompletedExercise LEFT JOIN Exercise ON Exercise.id = CompletedExercise.exerciseId"
                    + " WHERE CompletedExercise.workoutId = ? GROUP BY CompletedExercise.exerciseId";
    public static final String rawQueryArg = QUERY_COMPLETED_EXERCISES_WITH_NAME;

    private ResultsSQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        final boolean created = super.onCreate();
        final String authority = getAuthority();
        TRANSACTION_URI = CONTENT_URI_TRANSACTION;
        transactionUri = CONTENT_URI_TRANSACTION;
        CONTENT_URI_RAW_SQL = Uri.parse(CONTENT + authority + "/" + PATH_RAW_SQL);
        CONTENT_URI_RELOAD_DB = Uri.parse(CONTENT + authority + "/" + PATH_RELOAD_DB);
        RELOAD_DB_URI = CONTENT_URI_RELOAD_DB;
        return created;
    }

    @Override
    public synchronized SQLiteOpenHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new ResultsSQLiteOpenHelper(getContext());
        }
        return dbHelper;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (CONTENT_URI_RELOAD_DB.equals(uri)) {
            closeDb();
            return null;
        }
        if (RAW_QUERY_SELECTION.equals(selection) && selectionArgs != null && selectionArgs.length > 0) {
            final String[] args = Arrays.copyOfRange(selectionArgs, 1, selectionArgs.length);
            final Cursor cursor = getDbHelper().getReadableDatabase().rawQuery(selectionArgs[0], args);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
