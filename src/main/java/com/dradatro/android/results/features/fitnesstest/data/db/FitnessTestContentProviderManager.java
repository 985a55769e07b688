/*
 * Reads and writes the completed fitness test table through the results content provider, as one
 * process-wide instance. Writes are wrapped in transactions that are opened, committed or rolled
 * back by querying the provider's transaction URI with a command word as the selection argument.
 * The sync reads rows to upload or update by their isUploaded and isUpdatedLocal flags. Server
 * data is written back keyed by resource id. The reset and current-test check use the signed-in
 * user's id from the user repository.
 */
package com.dradatro.android.results.features.fitnesstest.data.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FitnessTestContentProviderManager {
    private static final String TAG = "FitnessTestContentProviderManager";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FitnessTestContentProviderManager instance;
    private final Context context;
    private final ContentResolver contentResolver;

    private FitnessTestContentProviderManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    private void begin() {
        // The command travels as the selection argument; the returned cursor is only closed.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"beginTransaction"}, null));
    }

    private void commit() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"commitTransaction"}, null));
    }

    /**
     * The context from the first call is the one kept; later calls ignore their argument.
     */
    public static FitnessTestContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FitnessTestContentProviderManager.class) {
                if (instance == null) {
                    instance = new FitnessTestContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    private long insert(Uri uri, ContentValues contentValues) {
        // The result stays -1 when the provider returns no URI or a step throws; on a throw the
        // transaction is rolled back.
        long id = -1;
        try {
            begin();
            Uri insertedUri = this.contentResolver.insert(uri, contentValues);
            if (insertedUri != null) {
                // The id is parsed from the whole string of the returned URI.
                id = Long.parseLong(insertedUri.toString());
            }
            commit();
        } catch (Exception e) {
            rollback();
        }
        return id;
    }

    private long insertOrUpdate(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        begin();
        // The update runs first, and the insert runs only when no row matched. The result is -1
        // after an update, else the insert's id. insert issues its own begin and commit inside
        // this transaction.
        long id = !update(contentValues, uri, selection, selectionArgs) ? insert(uri, contentValues) : -1L;
        commit();
        return id;
    }

    private void rollback() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"rollbackTransaction"}, null));
    }

    private boolean update(ContentValues contentValues, Uri uri, String selection, String[] selectionArgs) {
        // True when at least one row changed.
        return this.contentResolver.update(uri, contentValues, selection, selectionArgs) >= 1;
    }

    public CompletedFitnessTest.Row getCompletedFitnessTest(String trainingPlanStatusId, long userId) {
        // A null or empty status id returns null without querying.
        boolean isEmpty = TextUtils.isEmpty(trainingPlanStatusId);
        CompletedFitnessTest.Row row = null;
        if (!isEmpty) {
            try (Cursor cursor = this.context.getContentResolver().query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, CompletedFitnessTest.Table.COLUMNS, "trainingPlanStatusId=? AND userId= ?", new String[]{trainingPlanStatusId, String.valueOf(userId)}, null)) {
                if (cursor != null) {
                    // If several rows match, the last one read is returned; a query error is
                    // swallowed and leaves the row null.
                    while (cursor.moveToNext()) {
                        row = CompletedFitnessTest.Row.fromCursor(cursor);
                    }
                }
            } catch (Exception e) {
            }
        }
        return row;
    }

    /**
     * Clears the answers of the current user's fitness test of this training plan status, marked
     * as changed locally so the sync sends it (the settings screen's restart of the test).
     */
    public void resetCurrentFitnessTest(String trainingPlanStatusId) {
        ContentValues values = new ContentValues();
        values.put(CompletedFitnessTest.Table.QUESTION_RESULT, "");
        values.put("isUpdatedLocal", Boolean.TRUE);
        values.put("updatedAtLocal", System.currentTimeMillis());
        // The user id is read from the user repository at call time, so rows of other users are
        // untouched.
        String[] selectionArgs = {String.valueOf(UserServiceLocator.getUserRepo3().userId.invoke()), trainingPlanStatusId};
        update(values, FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, "userId=? AND trainingPlanStatusId=?", selectionArgs);
    }

    /**
     * Whether the current user has finished the fitness test of the active training plan status.
     */
    public boolean isCurrentAssessmentTestFinished() {
        // A null active status id gives false through getCompletedFitnessTest's empty check.
        return getCompletedFitnessTest(TrainingPlanModel.getActiveTrainingPlanStatusId(), UserServiceLocator.getUserRepo3().userId.invoke()) != null;
    }

    public List<CompletedFitnessTest.Row> getCompletedFitnessTests(long userId) {
        ArrayList<CompletedFitnessTest.Row> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Errors are swallowed, so the list holds whatever rows were read before a failure,
            // possibly none.
            cursor = this.context.getContentResolver().query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, CompletedFitnessTest.Table.COLUMNS, "userId=?", new String[]{String.valueOf(userId)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rows.add(CompletedFitnessTest.Row.fromCursor(cursor));
                }
            }
        } catch (Exception e) {
        } finally {
            CursorHelper.closeCursor(cursor);
        }
        return rows;
    }

    public List<CompletedFitnessTest.Row> getFitnessTestToUpdate(long userId) {
        ArrayList<CompletedFitnessTest.Row> rows = new ArrayList<>();
        try {
            // Selects rows already on the server (isUploaded > 0) that changed locally. userId is
            // a long, so it is concatenated straight into the selection.
            String selection = "isUpdatedLocal > 0  AND isUploaded > 0 AND userId = " + userId;
            Cursor cursor = this.context.getContentResolver().query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, CompletedFitnessTest.Table.COLUMNS, selection, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rows.add(CompletedFitnessTest.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return rows;
    }

    public List<CompletedFitnessTest.Row> getFitnessTestToUpload(long userId) {
        ArrayList<CompletedFitnessTest.Row> rows = new ArrayList<>();
        try {
            // Selects rows never uploaded, that is, with isUploaded of 0 or below.
            String selection = "isUploaded < 1 AND userId = " + userId;
            Cursor cursor = this.context.getContentResolver().query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, CompletedFitnessTest.Table.COLUMNS, selection, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rows.add(CompletedFitnessTest.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return rows;
    }

    public void insertFitnessTestsFromServer(List<CompletedFitnessTest.Row> list, Map<String, String> map) {
        for (CompletedFitnessTest.Row row : list) {
            ContentValues contentValues = row.toContentValues();
            String trainingPlanStatusId = map.get(row.resourceId);
            // Rows whose resourceId maps to no status id, or an empty one, are skipped. The others
            // get that status id and a fresh updatedAtLocal, and each is inserted in its own
            // transaction.
            if (!(trainingPlanStatusId == null || trainingPlanStatusId.isEmpty())) {
                contentValues.put("trainingPlanStatusId", trainingPlanStatusId);
                contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
                insert(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, contentValues);
            }
        }
    }

    public void insertOrUpdateFitnessTest(CompletedFitnessTest.Row row) {
        // The sync's onCreated and onUpdated land here, replacing the row with the same resource
        // id or adding a new one.
        insertOrUpdate(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, row.toContentValues(), "resource_id=?", new String[]{String.valueOf(row.resourceId)});
    }

    public void updateFitnessTestsFromServer(List<CompletedFitnessTest.Row> list) {
        Iterator<CompletedFitnessTest.Row> iterator = list.iterator();
        while (iterator.hasNext()) {
            CompletedFitnessTest.Row row = iterator.next();
            ContentValues contentValues = row.toContentValues();
            contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
            // A row with no local match is not inserted; the update just changes nothing. These
            // updates run outside any begin and commit.
            update(contentValues, FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, "resource_id=?", new String[]{row.resourceId});
        }
    }
}
