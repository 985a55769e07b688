/*
 * Stores and reads training-plan data through the app's content provider, as a process-wide
 * singleton: plan metadata, per-day workouts, and per-user plan statuses and weeks. Plan metadata
 * and day rows are imported from bundled JSON assets with Gson. The metadata import runs only when
 * the asset's version is newer than the stored one, and the day import is skipped once any day row
 * exists for the plan. Status and week rows carry isUploaded and isUpdatedLocal flags: local edits
 * set isUpdatedLocal, the ...ToCreate and ...ToUpdate queries select rows for a sync step, and the
 * ...FromServer methods write server rows back. Each query method catches exceptions and returns
 * an empty, zero, -1 or null default.
 */
package com.dradatro.android.results.features.trainingplan.db;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.trainingplan.data.TrainingDay;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanMetaBean;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWeeksBean;
import com.dradatro.android.results.features.trainingplan.data.WeeklyTrainingPlanBean;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.results.sync.SyncableRow;
import com.dradatro.android.results.util.AssetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Range suppresses the Android lint warning that getColumnIndex may return -1, which the cursor
 * reads below pass straight to the getters.
 */
@SuppressLint({"Range"})
@Instrumented
public class TrainingPlanContentProviderManager {
    private static final String TAG = "TrainingPlanContentProviderManager";
    // Volatile so that the double-checked locking in getInstance never hands another thread a
    // partly constructed instance.
    private static volatile TrainingPlanContentProviderManager instance;
    private final Context context;
    private final ContentResolver contentResolver;

    private TrainingPlanContentProviderManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        // Only the first caller's context is ever used; later calls to getInstance ignore theirs.
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    // Transactions are controlled through special queries on the provider.
    private void begin() {
        // The returned cursor is closed at once because only the side effect of the query matters.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null));
    }

    private void commit() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null));
    }

    public static TrainingPlanContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TrainingPlanContentProviderManager.class) {
                // Second check inside the lock: two threads may both see null outside it, and only
                // the first to enter creates the instance.
                if (instance == null) {
                    instance = new TrainingPlanContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    // Returns the new row id, parsed from the whole string of the URI that the provider returns,
    // so that string must be a plain decimal number (e.g. "42" gives 42). A null URI gives -1. A
    // non-numeric URI or a provider failure throws, lands in the catch, rolls back and also gives
    // -1.
    private long insert(Uri uri, ContentValues contentValues) {
        long result = -1;
        try {
            begin();
            Uri insertUri = this.contentResolver.insert(uri, contentValues);
            if (insertUri != null) {
                result = Long.parseLong(insertUri.toString());
            }
            commit();
        } catch (Exception e) {
            // Undoes the transaction opened by begin when the insert or the parse fails, so no
            // half-written state stays open.
            rollback();
        }
        return result;
    }

    private void rollback() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null));
    }

    // True when at least one row matched and changed; zero matched rows gives false.
    private boolean update(ContentValues contentValues, Uri uri, String selection, String[] selectionArgs) {
        return this.contentResolver.update(uri, contentValues, selection, selectionArgs) >= 1;
    }

    // Rows are matched on resource_id, the id shared with the server, rather than the local _id.
    // The boolean result of update is dropped.
    private void updateResource(SyncableRow syncableRow, Uri uri) {
        ContentValues contentValues = syncableRow.toContentValues();
        String[] selectionArgs = {String.valueOf(syncableRow.resourceId)};
        update(contentValues, uri, "resource_id=?", selectionArgs);
    }

    // Besides the new state, this sets the dirty flag and local time, so once the status has been
    // uploaded it shows up in getTrainingPlanStatusToUpdate. Only the active status row, found by
    // its resource_id, is changed.
    private boolean updateTpStatusState(ContentValues contentValues, TrainingPlanState trainingPlanState) {
        contentValues.put("state", trainingPlanState.toString());
        contentValues.put("isUpdatedLocal", Boolean.TRUE);
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        String[] selectionArgs = {TrainingPlanModel.getActiveTrainingPlanStatusId()};
        return update(contentValues, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, "resource_id=?", selectionArgs);
    }

    // LIMIT 1 is placed inside the selection so the provider fetches at most one row; any single
    // day row for the plan is enough to return true. A failed query returns false.
    public boolean areTrainingPlanDaysImported(String trainingPlanId) {
        boolean imported = false;
        try {
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, null, "trainingPlanId=? LIMIT 1", new String[]{trainingPlanId}, null);
            if (cursor != null) {
                imported = cursor.getCount() > 0;
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return imported;
    }

    // Reads the plan id from the active status row; returns an empty string when that row is
    // missing or the query fails.
    public String getCurrentTrainingPlanId() {
        String trainingPlanId = "";
        try {
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, new String[]{"trainingPlanId"}, "resource_id=?", new String[]{TrainingPlanModel.getActiveTrainingPlanStatusId()}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    trainingPlanId = cursor.getString(cursor.getColumnIndex("trainingPlanId"));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return trainingPlanId;
    }

    public TrainingWeek.Row getCurrentTrainingWeek(long userId) {
        // Uses the active status id, so the result is the highest week recorded for the plan the
        // user is currently on.
        return getLatestTrainingWeekFromTpStatus(TrainingPlanModel.getActiveTrainingPlanStatusId(), userId);
    }

    public int getCurrentWeek(long userId) {
        int week = 0;
        try {
            // userId is concatenated into the SQL, and GROUP BY/ORDER BY ride inside the
            // selection. The first row gives MAX(week) over all weeks of the status. The method
            // returns 0 when nothing matches or the query fails.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, new String[]{"MAX(week) as week"}, "trainingPlanStatusId=? AND userId = " + userId + " GROUP BY trainingPlanStatusId ORDER BY updatedAt DESC", new String[]{TrainingPlanModel.getActiveTrainingPlanStatusId()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    week = cursor.getInt(cursor.getColumnIndex("week"));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return week;
    }

    public TrainingPlanStatus.Row getLatestTrainingPlanStatus(long userId) {
        TrainingPlanStatus.Row trainingPlanStatus = null;
        try {
            // Only statuses whose start lies strictly before now are considered, so a plan
            // scheduled for the future is skipped; the newest start wins. Returns null when none
            // match.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columns, "startTimestamp < " + System.currentTimeMillis() + " AND userId = " + userId + " ORDER BY startTimestamp DESC LIMIT 1", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    trainingPlanStatus = TrainingPlanStatus.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return trainingPlanStatus;
    }

    public TrainingWeek.Row getLatestTrainingWeekFromTpStatus(String trainingPlanStatusId, long userId) {
        TrainingWeek.Row trainingWeek = null;
        try {
            // In SQLite, when MAX is the only aggregate, the bare columns from * are taken from
            // the row that holds the maximum. The single row therefore describes the highest week
            // of the status. Here userId is bound as an argument rather than concatenated.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, new String[]{"MAX(week), *"}, "trainingPlanStatusId=? AND userId = ? GROUP BY trainingPlanStatusId ORDER BY updatedAt DESC", new String[]{trainingPlanStatusId, String.valueOf(userId)}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    trainingWeek = TrainingWeek.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return trainingWeek;
    }

    public String getScheduledDaysFromTrainingWeek(String resourceId) {
        String plannedSchedule = "";
        try {
            // Looks up a week by its resource id and returns its planned_schedule, or an empty
            // string when there is no such row.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, new String[]{"planned_schedule"}, "resource_id=?", new String[]{resourceId}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        plannedSchedule = cursor.getString(cursor.getColumnIndex("planned_schedule"));
                    }
                } catch (Throwable e) {
                    // On a read failure the cursor is closed first, any close error is attached to
                    // the original, and the original is rethrown; the outer catch then swallows
                    // it, so the caller gets the empty string.
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
            }
            // Normal path: the cursor is closed once the value has been read.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return plannedSchedule;
    }

    public String getTopicIdByTrainingPlanId(String trainingPlanId) {
        TrainingPlan.Row trainingPlan = null;
        try {
            // Same lookup as getTrainingPlanById, but only the topic id is kept; an empty string
            // is returned when the plan is absent.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, TrainingPlan.Table.columns, "id=?", new String[]{trainingPlanId}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    trainingPlan = TrainingPlan.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        if (trainingPlan != null) {
            return trainingPlan.topicId;
        }
        return "";
    }

    public TrainingPlan.Row getTrainingPlanById(String trainingPlanId) {
        TrainingPlan.Row trainingPlan = null;
        try {
            // Returns null when no plan row has this id or the query fails.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, TrainingPlan.Table.columns, "id=?", new String[]{trainingPlanId}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    trainingPlan = TrainingPlan.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception ignore) {
        }
        return trainingPlan;
    }

    public TrainingPlanStatus.Row getTrainingPlanStatusById(String resourceId) {
        TrainingPlanStatus.Row trainingPlanStatus = null;
        try {
            String where = "resource_id = ?";
            // Returns null when no status row has this resource id.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columns, where, new String[]{resourceId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    trainingPlanStatus = TrainingPlanStatus.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception ignore) {
        }
        return trainingPlanStatus;
    }

    public List<TrainingPlanStatus.Row> getTrainingPlanStatusToCreate(long userId) {
        ArrayList<TrainingPlanStatus.Row> arrayList = new ArrayList<>();
        try {
            // isUploaded below 1 picks statuses never sent to the server. userId is compared as
            // quoted text here, unlike the unquoted number in the week queries.
            String where = "isUploaded < 1 AND userId='" + userId + "'";
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columns, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(TrainingPlanStatus.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    public List<TrainingPlanStatus.Row> getTrainingPlanStatusToUpdate(long userId) {
        ArrayList<TrainingPlanStatus.Row> arrayList = new ArrayList<>();
        try {
            // The reverse of the create query: rows already uploaded but edited locally since.
            // Because the two conditions on isUploaded exclude each other, a row appears in at
            // most one of the two lists.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columns, "isUpdatedLocal > 0 AND userId='" + userId + "'  AND isUploaded > 0", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(TrainingPlanStatus.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    public List<TrainingPlanStatus.Row> getTrainingPlanStatusesByUser(long userId) {
        ArrayList<TrainingPlanStatus.Row> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columns, "userId=?", new String[]{String.valueOf(userId)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rows.add(TrainingPlanStatus.Row.fromCursor(cursor));
                }
            }
        } catch (Exception e) {
        } finally {
            // The finally block closes the cursor on every path, including when the loop throws
            // part way through.
            CursorHelper.closeCursor(cursor);
        }
        return rows;
    }

    public int getTrainingPlanWeekCount(String trainingPlanId) {
        TrainingPlan.Row trainingPlan = null;
        try {
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, TrainingPlan.Table.columns, "id=?", new String[]{trainingPlanId}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    trainingPlan = TrainingPlan.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        if (trainingPlan != null) {
            // The week count comes from the plan row; 0 is returned when the plan is absent or the
            // query fails.
            return trainingPlan.noOfWeeks;
        }
        return 0;
    }

    public List<TrainingWeek.Row> getTrainingWeekToUpdate(long userId) {
        ArrayList<TrainingWeek.Row> arrayList = new ArrayList<>();
        try {
            // Weeks that exist on the server and have local edits, to be pushed as updates.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, TrainingWeek.Table.COLUMNS, "isUpdatedLocal > 0 AND isUploaded > 0 AND userId = " + userId, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(TrainingWeek.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    public List<TrainingWeek.Row> getTrainingWeeks(long userId) {
        ArrayList<TrainingWeek.Row> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, TrainingWeek.Table.COLUMNS, "userId=?", new String[]{String.valueOf(userId)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rows.add(TrainingWeek.Row.fromCursor(cursor));
                }
            }
        } catch (Exception e) {
        } finally {
            CursorHelper.closeCursor(cursor);
        }
        return rows;
    }

    public List<TrainingWeek.Row> getTrainingWeeksToCreate(long userId) {
        ArrayList<TrainingWeek.Row> arrayList = new ArrayList<>();
        try {
            // week > 0 keeps rows with week 0 or below out of the upload list even when they were
            // never uploaded.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, TrainingWeek.Table.COLUMNS, "isUploaded < 1 AND userId = " + userId + " AND week > 0", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(TrainingWeek.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    public int getVersionFromTrainingPlan(String trainingPlanId) {
        int version = -1;
        try {
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, new String[]{"version"}, "id=?", new String[]{trainingPlanId}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // getColumnIndexOrThrow raises on a missing column; the catch turns that into
                    // -1, the same value as "no plan row".
                    version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return version;
    }

    // Synchronized on the instance so that two imports cannot interleave their deletes and
    // inserts. Returns true only when a new plan row was written.
    public synchronized boolean initTrainingPlanMetaData(String assetFileName, boolean isInBeta) {
        int noOfWeeks;
        int metaVersion = AssetUtil.readJsonVersion(this.context, assetFileName);
        String trainingPlanId = null;
        try {
            InputStream open = context.getAssets().open(AssetUtil.buildJsonPath(assetFileName));
            try {
                // Only the trainingPlanId is read from the asset stream here, so the stored
                // version can be compared before the whole file is parsed.
                trainingPlanId = (String) AssetUtil.readJsonValue(open, "trainingPlanId", String.class);
            } catch (Throwable readError) {
                // Closes the stream on a read failure, keeps any close error as suppressed, and
                // rethrows. An IOException ends in the empty catch below and leaves trainingPlanId
                // null.
                if (open != null) {
                    try {
                        open.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e) {
        }

        // A stored version of -1 (no plan row) lets any asset version of 0 or more through.
        // Example: asset version 3 against a stored 2 continues; against a stored 3 it returns
        // false and nothing is touched.
        if (metaVersion <= getVersionFromTrainingPlan(trainingPlanId)) {
            return false;
        }
        String metaJson = AssetUtil.readJsonAsset(this.context, assetFileName);
        Gson g = new Gson();
        TrainingPlanMetaBean metaBean = GsonInstrumentation.fromJson(g, metaJson, TrainingPlanMetaBean.class);
        try {
            // The old plan row and all its day rows are deleted, which clears the guard in
            // initTrainingPlanWeekData so the days can be imported again. These deletes run before
            // the null check below.
            this.context.getContentResolver().delete(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, "id=?", new String[]{trainingPlanId});
            this.context.getContentResolver().delete(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, "trainingPlanId=?", new String[]{trainingPlanId});
            String metaTrainingPlanId = metaBean.getTrainingPlanId();
            String topicId = metaBean.getTopicId();
            if (metaTrainingPlanId == null || topicId == null) {
                // This throw goes to the catch, which returns false without inserting a plan row.
                throw new Exception("PlanId and TopicId of a training plan must not be null!");
            }
            TrainingPlan.Row trainingPlan = new TrainingPlan.Row();
            trainingPlan.planId = metaTrainingPlanId;
            trainingPlan.topicId = topicId;
            trainingPlan.version = metaBean.getVersion();
            trainingPlan.hasCardioGoal = metaBean.getHasCardioGoal();
            trainingPlan.hasNutritionContent = metaBean.getHasNutritionContent();
            trainingPlan.hasQuestionnaire = metaBean.getHasQuestionnaire();
            // A missing premiumOnly value in the asset counts as premium-only.
            trainingPlan.premiumOnly = metaBean.getPremiumOnly() != null ? metaBean.getPremiumOnly().booleanValue() : true;
            trainingPlan.gender = metaBean.getGender();
            // Beta builds always store 12 weeks and mark the plan as not full length, whatever
            // durationInWeeks says.
            if (isInBeta) {
                noOfWeeks = 12;
            } else {
                noOfWeeks = metaBean.getDurationInWeeks();
            }
            trainingPlan.noOfWeeks = noOfWeeks;
            trainingPlan.hasFullDuration = !isInBeta;
            this.context.getContentResolver().insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, trainingPlan.toContentValues());
            return true;
        } catch (Exception e) {
            rollback();
            return false;
        }
    }

    public synchronized void initTrainingPlanWeekData(String trainingPlanId, String fileName) {
        // The guard checks the id passed in, while the delete and inserts below use the id read
        // from the JSON file.
        if (areTrainingPlanDaysImported(trainingPlanId)) {
            return;
        }
        String trainingWeeksJson = AssetUtil.readJsonAsset(this.context, fileName);
        Gson g = new Gson();
        TrainingPlanWeeksBean tp = GsonInstrumentation.fromJson(g, trainingWeeksJson, TrainingPlanWeeksBean.class);
        try {
            // The delete and every batched insert use this URI with doNotify=false. A single
            // notifyChange on the plain day URI follows once the batch is done.
            Uri doNotifyUri = TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY.buildUpon().appendQueryParameter("doNotify", "false").build();
            this.context.getContentResolver().delete(doNotifyUri, "trainingPlanId=?", new String[]{tp.getTrainingPlanId()});
            int maxWeek = 0;
            ArrayList<ContentProviderOperation> bulkOps = new ArrayList<>();
            for (WeeklyTrainingPlanBean tpw : tp.getWeeks()) {
                int i = 0;
                int length = tpw.getDays().size();
                // i is incremented before it is stored, so days are numbered from 1 within each
                // week: a week with three days gives days 1, 2 and 3.
                while (i < length) {
                    TrainingDay trainingDay = tpw.getDays().get(i);
                    TrainingPlanDay.Row trainingPlanDay = new TrainingPlanDay.Row();
                    trainingPlanDay.trainingPlanId = tp.getTrainingPlanId();
                    trainingPlanDay.level = tpw.getLevel();
                    trainingPlanDay.week = tpw.getWeek();
                    i++;
                    trainingPlanDay.day = i;
                    trainingPlanDay.orderOfRemoval = trainingDay.getOrderOfRemoval();
                    // The whole TrainingDay is serialized back to JSON and stored as workoutsData.
                    trainingPlanDay.workoutsData = GsonInstrumentation.toJson(g, trainingDay);
                    if (maxWeek < tpw.getWeek()) {
                        maxWeek = tpw.getWeek();
                    }
                    bulkOps.add(ContentProviderOperation.newInsert(doNotifyUri).withValues(trainingPlanDay.toContentValues()).build());
                }
            }
            // All inserts run as one batch inside one transaction; an empty week list skips the
            // batch but still sends the notification.
            if (!bulkOps.isEmpty()) {
                begin();
                this.contentResolver.applyBatch(TrainingPlanFacade.AUTHORITY, bulkOps);
                commit();
            }

            this.contentResolver.notifyChange(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, null);

        } catch (Exception e) {
            // A failure in the delete, the loop or the batch lands here and rolls back.
            rollback();
        }
    }

    // Each status is inserted in its own transaction. A failed row only returns -1 and does not
    // stop the loop; null or empty lists do nothing.
    public void insertTrainingPlanStatuses(List<TrainingPlanStatus.Row> list) {
        if (list != null && !list.isEmpty()) {
            for (TrainingPlanStatus.Row trainingPlanStatus : list) {
                insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, trainingPlanStatus.toContentValues());
            }
        }
    }

    public long insertTrainingWeek(TrainingWeek.Row trainingWeek) {
        long insert = insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, trainingWeek.toContentValues());
        // Notifies the combined status-and-week URI so that observers of that view reload after
        // the insert.
        this.contentResolver.notifyChange(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK, null);
        return insert;
    }

    // The map goes from a week's resourceId to the id of its status. Weeks with no entry or an
    // empty one are skipped, and each stored week gets the current local time.
    public void insertTrainingWeeksFromServer(List<TrainingWeek.Row> list, Map<String, String> map) {
        for (TrainingWeek.Row trainingWeek : list) {
            ContentValues contentValues = trainingWeek.toContentValues();
            String trainingPlanStatusId = map.get(trainingWeek.resourceId);
            if (trainingPlanStatusId != null && !trainingPlanStatusId.isEmpty()) {
                contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("trainingPlanStatusId", trainingPlanStatusId);
                insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, contentValues);
            }
        }
    }

    public void removeTrainingWeek(TrainingWeek.Row trainingWeek) {
        // Deletes by resource_id, then notifies the combined status-and-week URI like the other
        // week writes.
        this.contentResolver.delete(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, "resource_id=?", new String[]{trainingWeek.resourceId});
        this.contentResolver.notifyChange(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK, null);
    }

    // Matches the week by its local _id, not by resource_id. The dirty flag makes an uploaded week
    // appear in getTrainingWeekToUpdate.
    public boolean setCompletedDaysForWeek(int completedDays, long weekId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("completedDays", Integer.valueOf(completedDays));
        contentValues.put("isUpdatedLocal", Boolean.TRUE);
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        boolean update = update(contentValues, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, "_id=?", new String[]{String.valueOf(String.valueOf(weekId))});
        this.contentResolver.notifyChange(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK, null);
        return update;
    }

    public boolean setTrainingPlanStatusState(TrainingPlanState trainingPlanState) {
        // Starts from empty values, so only state, the dirty flag and the local time are written.
        return updateTpStatusState(new ContentValues(), trainingPlanState);
    }

    public void updateTrainingPlanStatus(TrainingPlanStatus.Row trainingPlanStatus) {
        updateResource(trainingPlanStatus, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS);
        this.contentResolver.notifyChange(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK, null);
    }

    // Each server status is written through updateTrainingPlanStatus, so one change notification
    // is sent per row; null or empty lists do nothing.
    public void updateTrainingPlanStatusesFromServer(List<TrainingPlanStatus.Row> list) {
        if (list != null && !list.isEmpty()) {
            for (TrainingPlanStatus.Row trainingPlanStatus : list) {
                updateTrainingPlanStatus(trainingPlanStatus);
            }
        }
    }

    public void updateTrainingWeek(TrainingWeek.Row trainingWeek) {
        updateResource(trainingWeek, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK);
        this.contentResolver.notifyChange(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK, null);
    }

    // Unlike updateTrainingWeek, this sends no change notification and does not set the dirty flag
    // itself. Weeks with no local row matching their resource_id are not inserted.
    public void updateTrainingWeeksFromServer(List<TrainingWeek.Row> list) {
        for (TrainingWeek.Row trainingWeek : list) {
            ContentValues contentValues = trainingWeek.toContentValues();
            contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
            String[] selectionArgs = {trainingWeek.resourceId};
            update(contentValues, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, "resource_id=?", selectionArgs);
        }
    }

    // A new resource id is generated for every call, so repeated calls create separate weeks.
    // An endTimestamp of 0 means the week has not finished, and isUpdatedLocal marks it as changed
    // locally.
    public long insertTrainingWeek(int week, int level, int completedDays, int scheduledDays, String plannedSchedule, long userId, long startedAt, int additionalDays) {
        TrainingWeek.Row trainingWeek = new TrainingWeek.Row();
        trainingWeek.resourceId = CommonUtils.generateId();
        trainingWeek.week = week;
        trainingWeek.level = level;
        trainingWeek.completedDays = completedDays;
        trainingWeek.plannedDays = scheduledDays;
        trainingWeek.planSchedule = plannedSchedule;
        // The new week belongs to whichever status is active when the call is made.
        trainingWeek.trainingPlanStatusId = TrainingPlanModel.getActiveTrainingPlanStatusId();
        trainingWeek.isUpdatedLocal = Boolean.TRUE;
        trainingWeek.startTimestamp = startedAt;
        trainingWeek.endTimestamp = 0L;
        trainingWeek.updatedAtLocal = System.currentTimeMillis();
        trainingWeek.userId = userId;
        // Returns the new row id, or -1 when the insert fails.
        return insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, trainingWeek.toContentValues());
    }

    // Single-row form of the list overload; returns the new row id or -1.
    public long insertTrainingPlanStatuses(TrainingPlanStatus.Row trainingPlanStatus) {
        return insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, trainingPlanStatus.toContentValues());
    }
}
