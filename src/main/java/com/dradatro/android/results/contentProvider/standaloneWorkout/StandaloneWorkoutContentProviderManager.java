/*
 * Keeps one app-wide instance that reads standalone workout rows through the content resolver and
 * seeds them from a bundled JSON asset. initStandaloneWorkoutFromJSON compares the asset version
 * with the stored setting. It loads existing rows via getAllStandaloneWorkout to decide, per id,
 * between insert and update. It then applies all changes as one batch, wrapped in begin, commit or
 * rollback signals sent through the provider's transaction URI. Queries use the URI published by
 * StandaloneWorkoutFacade, so a facade must have been constructed first, because that static field
 * is null until then.
 */
package com.dradatro.android.results.contentProvider.standaloneWorkout;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.standaloneWorkout.tables.StandaloneWorkout;
import com.dradatro.android.results.data.StandaloneWorkoutBean;
import com.dradatro.android.results.data.StandaloneWorkoutListBean;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StandaloneWorkoutContentProviderManager {
    private static final String TAG = "StandaloneWorkoutContentProviderManager";

    /**
     * Holds the application context, so the long-lived singleton does not keep an Activity alive.
     */
    private final Context context;
    private ContentResolver contentResolver;
    /**
     * volatile so the double-checked lookup in getInstance sees a fully built instance from other
     * threads.
     */
    private volatile static StandaloneWorkoutContentProviderManager instance;

    private StandaloneWorkoutContentProviderManager(final Context context) {
        this.context = context.getApplicationContext();
        contentResolver = context.getContentResolver();
    }

    /**
     * Signals the start of a transaction by querying the transaction URI with the command name as
     * the only selection argument; commit and rollback send their own command names the same way,
     * and the returned cursor is ignored.
     */
    private void begin() {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[] { "beginTransaction" }, null);
    }

    private void commit() {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[] { "commitTransaction" }, null);
    }

    /**
     * Double-checked locking: only the first call builds the instance, and later calls ignore
     * their context argument.
     */
    public static StandaloneWorkoutContentProviderManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (StandaloneWorkoutContentProviderManager.class) {
                if (instance == null) {
                    instance = new StandaloneWorkoutContentProviderManager(context);
                }
            }
        }

        return instance;
    }

    private void rollback() {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[] { "rollbackTransaction" }, null);
    }

    /**
     * Returns every row in the provider's order; on a null cursor the list is empty, and on an
     * exception it holds whatever was read before the failure, with the error only logged.
     */
    public List<StandaloneWorkout.Row> getAllStandaloneWorkout() {
        List<StandaloneWorkout.Row> workoutList = new ArrayList<>();

        try {
            Cursor cursor = context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, StandaloneWorkout.Table.columns, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    workoutList.add(StandaloneWorkout.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve standalone workout", e);
        }

        return workoutList;
    }

    public StandaloneWorkout.Row getStandaloneWorkoutById(final String workoutId) {
        StandaloneWorkout.Row workout = null;

        try {
            // The id is bound as a selection argument, so it never becomes part of the SQL text.
            Cursor cursor = context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, StandaloneWorkout.Table.columns, StandaloneWorkout.Row.COLUMN_ID + "=?", new String[] { workoutId }, null);
            if (cursor != null) {
                // If several rows share the id, the last one read wins; with no match, or on any
                // exception, the method returns null.
                while (cursor.moveToNext()) {
                    workout = StandaloneWorkout.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve standalone workout", e);
        }

        return workout;
    }

    public void initStandaloneWorkoutFromJSON() {
        // Re-imports only when the asset is newer: asset version 3 against a stored 2 proceeds,
        // while a stored 3 skips everything.
        if (AssetUtil.getAssetVersion(context, "strength_training_12_weeks_standalone_workouts") > ResultsSettings.getInstance().standaloneWorkoutVersion.get()) {
            List<StandaloneWorkout.Row> standaloneWorkoutList = getAllStandaloneWorkout();
            // Indexes existing rows by id so each JSON workout below can choose between insert and
            // update.
            HashMap<String, StandaloneWorkout.Row> workoutMap = new HashMap<>();
            for (StandaloneWorkout.Row workout : standaloneWorkoutList) {
                workoutMap.put(workout.id, workout);
            }

            final String standaloneWorkoutJson = AssetUtil.readAsset(context, "strength_training_12_weeks_standalone_workouts");
            StandaloneWorkoutListBean standaloneWorkoutListBean = GsonInstrumentation.fromJson(new Gson(), standaloneWorkoutJson, StandaloneWorkoutListBean.class);

            try {
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

                for (int i = 0; i < standaloneWorkoutListBean.getWorkouts().size(); i++) {
                    StandaloneWorkoutBean standaloneWorkoutBean = standaloneWorkoutListBean.getWorkouts().get(i);

                    StandaloneWorkout.Row standaloneWorkout = new StandaloneWorkout.Row();
                    standaloneWorkout.id = standaloneWorkoutBean.getWorkoutId();
                    standaloneWorkout.name = standaloneWorkoutBean.getWorkoutName();
                    // Every row takes the list-level version, not a per-workout one.
                    standaloneWorkout.version = standaloneWorkoutListBean.getVersion();
                    standaloneWorkout.workoutDescriptionId = standaloneWorkoutBean.getWorkoutDescriptionId();
                    standaloneWorkout.category = standaloneWorkoutBean.getCategory();
                    standaloneWorkout.premiumOnly = standaloneWorkoutBean.isPremiumOnly();
                    standaloneWorkout.appropriateAtHome = standaloneWorkoutBean.isAppropriateAtHome();
                    standaloneWorkout.durationFrom = standaloneWorkoutBean.getDurationFrom();
                    standaloneWorkout.durationTo = standaloneWorkoutBean.getDurationTo();
                    standaloneWorkout.topicId = standaloneWorkoutBean.getTopicId();
                    // The nested workout data is serialized back to a JSON string for the text
                    // column.
                    standaloneWorkout.workoutData = GsonInstrumentation.toJson(new Gson(), standaloneWorkoutBean.getWorkoutData());

                    // An absent id means insert, and a present id becomes an update selected by
                    // that id; rows in the table that the JSON no longer lists are left untouched.
                    if (workoutMap.get(standaloneWorkout.id) == null) {
                        operations.add(ContentProviderOperation.newInsert(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT)
                                .withValues(standaloneWorkout.toContentValues()).build());
                    } else {
                        operations.add(ContentProviderOperation.newUpdate(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT)
                                .withValues(standaloneWorkout.toContentValues())
                                .withSelection(StandaloneWorkout.Row.COLUMN_ID + "=?", new String[] { standaloneWorkout.id })
                                .build());
                    }
                }

                // An empty workout list skips the batch and also leaves the stored version
                // unchanged, so the version check at the top passes again on the next call.
                if (operations.size() > 0) {
                    begin();

                    contentResolver.applyBatch(StandaloneWorkoutFacade.AUTHORITY, operations);

                    commit();

                    // The stored version moves forward only after both the batch and the commit
                    // signal returned without throwing.
                    ResultsSettings.getInstance().standaloneWorkoutVersion.set(standaloneWorkoutListBean.getVersion());
                }
            } catch (Exception e) {
                // A failure while building or applying the batch sends the rollback signal and is
                // logged, and the stored version stays old, so the import is tried again on the
                // next call.
                rollback();
                Logger.e(TAG, "initStandaloneWorkoutFromJSON", e);
            }

        }
    }
}
