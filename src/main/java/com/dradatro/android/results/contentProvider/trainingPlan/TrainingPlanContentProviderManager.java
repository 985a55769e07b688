/*
 * Keeps the local training-plan tables current through the app's content resolver: the plan
 * catalogue with its topics and days, each user's plan statuses, and their weekly progress rows.
 * Plan definitions come from bundled JSON assets and are reloaded only when the asset's version is
 * higher than the stored one. Status and week rows carry upload flags (isUploaded, isUpdatedLocal)
 * that the "ToCreate" and "ToUpdate" queries read to select rows for sync, and the "FromServer"
 * methods write server data back. Most status and week writes target the status whose resource_id
 * is ResultsUtils.getCurrentTrainingPlanStatusId(), so that id is shared state. Insert and batch
 * writes are bracketed by begin/commit, or rollback on failure, which are sent as queries to the
 * provider's transaction URI.
 */
package com.dradatro.android.results.contentProvider.trainingPlan;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.Topic;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlan;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanDay;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.features.trainingplan.data.TrainingDay;
import com.dradatro.android.results.data.TrainingPlanBean;
import com.dradatro.android.results.features.trainingplan.data.WeeklyTrainingPlanBean;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton reached through getInstance; every query method catches its own
 * exceptions, logs them, and returns an empty, null, zero or -1 default instead of throwing.
 */
public class TrainingPlanContentProviderManager {

    private static final String TAG = "TrainingPlanContentProviderManager";
    /**
     * Volatile so that a thread which sees a non-null value in getInstance's unlocked first check
     * also sees a fully constructed object.
     */
    private static volatile TrainingPlanContentProviderManager instance;
    /**
     * Static state read by decodeString; it is set once by the static initializer, before any
     * method can call decodeString.
     */
    private static int decodeOffset;
    private static byte[] encodedBytes;
    private static int decodeIndexBase;
    private static short[] encodedShorts;
    private static int charBase;
    /**
     * The application context, so the singleton does not hold on to an Activity.
     */
    private final Context context;
    private final ContentResolver contentResolver;

    static {
        // Runs at class load, so the decoder tables are filled before the first state-string
        // lookup.
        initStringDecoder();
    }

    static void initStringDecoder() {
        decodeOffset = 69;
        encodedBytes = new byte[]{-57, 59, 57, 49, -80, 57, 58, -89, 60, -86, -90, -88, -65, 15, -8, 8};
        charBase = 626110944;
        decodeIndexBase = 842409802;
    }

    /**
     * The resolver is taken from the context passed in, while the stored context is the
     * application context; the other methods use both.
     */
    private TrainingPlanContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Sends the command word as the only selection argument to the transaction URI and ignores the
     * returned cursor; how the provider acts on it is not visible here.
     */
    private void begin() {
        context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
    }

    /**
     * Must follow begin() on the success path; insert and initTrainingPlanFromJSON pair the two
     * calls.
     */
    private void commit() {
        context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null);
    }

    /**
     * Stamps the current time as endTimestamp on every week of the current status that is still
     * open (endTimestamp IS NULL) and flags those weeks for upload. It returns true when at least
     * one week was closed.
     */
    private boolean finishOpenTrainingWeeks() {
        ContentValues values = new ContentValues();
        values.put("endTimestamp", ResultsUtils.getCurrentTimestamp());
        values.put("isUpdatedLocal", true);
        values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
        String[] strArr = new String[1];
        strArr[0] = String.valueOf(ResultsUtils.getCurrentTrainingPlanStatusId());
        // A status with no open weeks matches nothing, and the result is false.
        return update(values, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, "trainingPlanStatusId=? AND endTimestamp IS NULL", strArr);
    }


    /**
     * Wraps a single insert in begin/commit. It returns the inserted URI's text parsed as a long,
     * or -1 when the provider returns null. If the insert or the parse throws, commit is skipped,
     * rollback runs and -1 is returned.
     */
    private long insert(Uri uri, ContentValues values) {
        long result = -1;
        try {
            begin();
            Uri insertedUri = contentResolver.insert(uri, values);
            if (insertedUri != null) {
                String insertedId = insertedUri.toString();
                // Long.parseLong throws NumberFormatException for any text that is not a plain
                // decimal number, and that exception lands in the catch below.
                result = Long.parseLong(insertedId);
            }
            commit();

        } catch (Exception e) {
            rollback();
            Logger.e(TAG, "insert", e);
        }
        return result;
    }


    private void rollback() {
        context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
    }

    /**
     * Returns true only when at least one row changed, so a selection that matches nothing reads
     * as failure to the caller.
     */
    private boolean update(ContentValues values, Uri uri, String whereClause, String[] ids) {
        int recordsUpdated = contentResolver.update(uri, values, whereClause, ids);
        return recordsUpdated > 0;
    }

    /**
     * Overwrites the row whose resource_id equals the row's guid with every column from
     * toContentValues; if no row has that guid, nothing is written.
     */
    private void updateResource(SyncableRow row, Uri uri) {
        update(row.toContentValues(), uri, "resource_id=?", new String[]{String.valueOf(row.guid)});
    }

    /**
     * Merges the state, the upload flag and a local update time into the caller's values and
     * writes them to the current status row. Because isUpdatedLocal is set, the row later
     * qualifies for getTrainingPlanStatusToUpdate once it has been uploaded.
     */
    private boolean updateTpStatusState(ContentValues values, String strValueOf) {
        values.put("state", strValueOf);
        values.put("isUpdatedLocal", true);
        values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
        String[] strArr = new String[1];
        strArr[0] = String.valueOf(ResultsUtils.getCurrentTrainingPlanStatusId());
        return update(values, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, "resource_id=?", strArr);
    }

    // Rebuilds an obfuscated string constant from the encoded tables; the first char comes from
    // charSeed, every further char adds a masked table entry, read backwards from the end.
    private static String decodeString(byte mask, int index, int lengthSeed, int charSeed, short delta) {
        StringBuilder builder = new StringBuilder();
        int length = decodeOffset + lengthSeed;
        // Every call in this class passes lengthSeed -70, and 69 + -70 = -1, so each call takes
        // this branch and reads the length from the table.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (encodedBytes != null) {
                length = (byte) (encodedBytes[decodeIndexBase + index] + decodeOffset);
            } else {
                length = (short) (encodedShorts[decodeIndexBase + index] + decodeOffset);
            }
        }
        if (length > 0) {
            // The read position starts at the last table entry of the string, and the loop moves
            // it backwards one step per character.
            int position = index + length - 2 + decodeIndexBase + (lengthFromTable ? 1 : 0);
            char c = (char) (charBase + charSeed);
            builder.append(c);
            for (int count = 1; count < length; count++) {
                if (encodedBytes != null) {
                    c = (char) (((byte) (encodedBytes[position--] + delta) ^ mask) + c);
                } else {
                    c = (char) (((short) (encodedShorts[position--] + delta) ^ mask) + c);
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two racing threads from both constructing it.
     * Only the context from the first call is kept; later arguments are ignored.
     */
    public static TrainingPlanContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TrainingPlanContentProviderManager.class) {
                if (instance == null) {
                    instance = new TrainingPlanContentProviderManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Closes the current status with an end time and the state constant that
     * getLastAccomplishedTpStatus also filters on (the same decodeString arguments). Unlike
     * quitTrainingPlan, it leaves open weeks untouched.
     */
    public boolean finishTrainingPlan() {
        ContentValues values = new ContentValues();
        values.put("endTimestamp", ResultsUtils.getCurrentTimestamp());
        return updateTpStatusState(values, decodeString((byte) -75, -842409802, -70, -626110847, (short) 15).intern());
    }

    /**
     * Closes a single week and records the feedback. The week must belong to the current status as
     * well as match the local _id; otherwise nothing changes and false is returned.
     */
    public boolean finishTrainingWeek(String intensityFeedback, long trainingWeek) {
        ContentValues values = new ContentValues();
        values.put("isUpdatedLocal", true);
        long ts = ResultsUtils.getCurrentTimestamp();
        values.put("endTimestamp", ts);
        values.put("updatedAtLocal", ts);
        values.put("intensityFeedback", intensityFeedback);
        String selection = "_id=? AND trainingPlanStatusId=?";
        String[] selectionArgs = {String.valueOf(trainingWeek), ResultsUtils.getCurrentTrainingPlanStatusId()};
        return update(values, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, selection, selectionArgs);
    }

    /**
     * Reads trainingPlanId from the current status row; it returns "" when there is no such row or
     * the query fails.
     */
    public String getCurrentTrainingPlanId() {
        String result = "";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS,
                    new String[]{"trainingPlanId"},
                    "resource_id=?",
                    new String[]{ResultsUtils.getCurrentTrainingPlanStatusId()},
                    null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex("trainingPlanId"));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve TrainingPlanStatusId", e);
        }

        return result;
    }

    /**
     * Same result as getLatestTrainingWeekFromTpStatus for the current status id, including null
     * when no week exists.
     */
    public TrainingWeek.Row getCurrentTrainingWeek() {
        return getLatestTrainingWeekFromTpStatus(ResultsUtils.getCurrentTrainingPlanStatusId());
    }

    /**
     * Returns the highest week number recorded for the current status and the given user, or 0
     * when none is found or the query fails.
     */
    public int getCurrentWeek(long userId) {
        int result = 0;

        Cursor cursor = null;
        try {
            String[] projection = {"MAX(week) as week"};
            // GROUP BY and ORDER BY are appended to the WHERE text, so the provider must pass the
            // selection through unchanged for the query to be valid.
            String selection = "trainingPlanStatusId=? AND userId = " + userId + " GROUP BY trainingPlanStatusId ORDER BY updatedAt DESC";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, projection, selection, new String[]{ResultsUtils.getCurrentTrainingPlanStatusId()}, null);

            if (cursor != null) {
                // Only the first group is read. Grouping by trainingPlanStatusId alone makes all
                // week rows of the status one group, so the result is the maximum week across
                // them. It stays 0 when no week exists.
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("week"));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getCurrentWeek", e);
        }

        return result;
    }

    /**
     * Finds the most recently ended status of the current user whose state is one of the two
     * constants set by finishTrainingPlan and quitTrainingPlan, and whose end time is already
     * past. It returns null when none exists.
     */
    public TrainingPlanStatus.Row getLastAccomplishedOrQuitTpStatus() {
        Cursor cursor = null;
        TrainingPlanStatus.Row result = null;

        try {
            String[] projection = TrainingPlanStatus.Table.columnNames;
            // ORDER BY and LIMIT 1 ride inside the selection string, so at most one row comes
            // back, the one with the latest endTimestamp.
            String selection = "endTimestamp < " + ResultsUtils.getCurrentTimestamp() + " AND (state = '"
                    + decodeString((byte) -75, -842409802, -70, -626110847, (short) 15).intern() + "' OR state = '"
                    + decodeString((byte) -128, -842409790, -70, -626110831, (short) 124).intern() + "') AND userId = "
                    + ResultsUtils.getUserId() + " ORDER BY endTimestamp DESC LIMIT 1";

            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, projection, selection, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = TrainingPlanStatus.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getLastAccomplishedOrQuitTpStatus", e);
        }

        return result;
    }

    /**
     * Picks the finished status with the latest start time, not the latest end time; a status
     * started and finished earlier than another finished one can therefore lose to it. Returns
     * null when none matches.
     */
    public TrainingPlanStatus.Row getLastAccomplishedTpStatus() {
        Cursor cursor = null;
        TrainingPlanStatus.Row result = null;

        try {
            String[] projection = TrainingPlanStatus.Table.columnNames;
            String selection = "startTimestamp < " + ResultsUtils.getCurrentTimestamp() + " AND state = '"
                    + decodeString((byte) -75, -842409802, -70, -626110847, (short) 15).intern() + "' AND userId = "
                    + ResultsUtils.getUserId() + " ORDER BY startTimestamp DESC LIMIT 1";

            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, projection, selection, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = TrainingPlanStatus.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getLastAccomplishedTpStatus", e);
        }

        return result;
    }

    /**
     * Returns the status with the newest startTimestamp before now for the current user, whatever
     * its state, or null.
     */
    public TrainingPlanStatus.Row getLatestTrainingPlanStatus() {
        Cursor cursor = null;
        TrainingPlanStatus.Row result = null;

        try {
            String[] projection = TrainingPlanStatus.Table.columnNames;
            String selection = "startTimestamp < " + ResultsUtils.getCurrentTimestamp() + " AND userId = " + ResultsUtils.getUserId() + " ORDER BY startTimestamp DESC LIMIT 1";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, projection, selection, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = TrainingPlanStatus.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getLatestTrainingPlanStatus", e);
        }

        return result;
    }

    /**
     * The selection pins a single trainingPlanStatusId, so GROUP BY yields at most one row and the
     * ORDER BY has nothing to reorder. Returns null when the status has no weeks for the current
     * user.
     */
    public TrainingWeek.Row getLatestTrainingWeekFromTpStatus(String trainingPlanStatusId) {
        Cursor cursor = null;
        TrainingWeek.Row result = null;

        try {
            // The aggregate and the full row come back in one cursor, which
            // TrainingWeek.Row.fromCursor reads by column name.
            String[] projection = new String[]{"MAX(week), *"};
            String selection = "trainingPlanStatusId=? AND userId = ? GROUP BY trainingPlanStatusId ORDER BY updatedAt DESC";

            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, projection, selection, new String[]{trainingPlanStatusId, String.valueOf(ResultsUtils.getUserId())}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = TrainingWeek.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getCurrentTrainingWeek", e);
        }

        return result;
    }

    /**
     * Looks up the plan row by its id and returns its topicId, or "" when the plan is missing or
     * the lookup fails.
     */
    public String getTopicIdByTrainingPlanId(String trainingPlanId) {
        Cursor cursor = null;
        TrainingPlan.Row result = null;

        try {
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, TrainingPlan.Table.ALL_COLUMNS, "id=?", new String[]{trainingPlanId}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = TrainingPlan.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve TopicIdByTrainingPlanId", e);
        }

        return result != null ? result.topicId : "";
    }

    /**
     * Collects the day rows of one plan week and level. Days whose orderOfRemoval is 0 are always
     * kept; others are kept only when their orderOfRemoval is at least the argument. For example,
     * an argument of 3 keeps days with 0, 3 or 4 and drops days with 1 or 2. Returns an empty list
     * on no match or on error.
     */
    public List<TrainingPlanDay.Row> getTrainingDaysForWeek(String trainingPlanId, int levelId, int week, int orderOfRemoval) {
        List<TrainingPlanDay.Row> trainingDays = new ArrayList<>();

        Cursor cursor = null;
        try {
            String selection = "trainingPlanId=? AND level=? AND week=? AND (orderOfRemoval=0 OR orderOfRemoval >=?)";
            String[] selectionArgs = {trainingPlanId, String.valueOf(week), String.valueOf(levelId), String.valueOf(orderOfRemoval)};
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, TrainingPlanDay.Table.ALL_COLUMNS, selection, selectionArgs, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    trainingDays.add(TrainingPlanDay.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve trainingDays", e);
        }

        return trainingDays;
    }

    /**
     * Fetches a status by its resource_id (the guid), not by the local _id; returns null when
     * absent.
     */
    public TrainingPlanStatus.Row getTrainingPlanStatusById(String tpStatusId) {
        Cursor cursor = null;
        TrainingPlanStatus.Row result = null;

        try {
            String selection = "resource_id = ?";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columnNames, selection, new String[]{String.valueOf(tpStatusId)}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = TrainingPlanStatus.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getCurrentTrainingPlanStatus", e);
        }

        return result;
    }

    /**
     * Maps a local _id to the status's resource_id; it returns "" when no row has that _id.
     */
    public String getTrainingPlanStatusId(long tpStatusId) {
        String result = "";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS,
                    new String[]{"resource_id"},
                    "_id=?",
                    new String[]{String.valueOf(tpStatusId)},
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("resource_id"));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve TrainingPlanStatusId", e);
        }

        return result;
    }

    /**
     * Selects the statuses never uploaded (isUploaded < 1). This set and the one from
     * getTrainingPlanStatusToUpdate cannot overlap, since the other requires isUploaded > 0.
     */
    public List<TrainingPlanStatus.Row> getTrainingPlanStatusToCreate(long userId) {
        ArrayList<TrainingPlanStatus.Row> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            String selection = "isUploaded < 1 AND userId='" + userId + "'";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columnNames, selection, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(TrainingPlanStatus.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getTrainingPlanStatusToCreate", e);
        }

        return result;
    }

    /**
     * Selects uploaded statuses that changed locally since, that is, those flagged by
     * updateTpStatusState or by other writes that set isUpdatedLocal.
     */
    public List<TrainingPlanStatus.Row> getTrainingPlanStatusToUpdate(long userId) {
        ArrayList<TrainingPlanStatus.Row> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            String whereClause = "isUpdatedLocal > 0 AND userId='" + userId + "'  AND isUploaded > 0";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columnNames, whereClause, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(TrainingPlanStatus.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getTrainingPlanStatusToCreate", e);
        }

        return result;
    }

    /**
     * Returns every status of the user, with no state or upload filter. The finally block closes
     * the cursor even when reading a row throws.
     */
    public List<TrainingPlanStatus.Row> getTrainingPlanStatusesByUser(long userId) {
        ArrayList<TrainingPlanStatus.Row> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selection = "userId=?";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columnNames, selection, new String[]{String.valueOf(userId)}, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(TrainingPlanStatus.Row.fromCursor(cursor));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getTrainingPlanStatusesByUser", e);
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return result;
    }

    /**
     * Returns the noOfWeeks stored by initTrainingPlanFromJSON for the plan, or 0 when the plan
     * row is missing.
     */
    public int getTrainingPlanWeekCount(String trainingPlanId) {
        Cursor cursor = null;
        TrainingPlan.Row result = null;

        try {
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, TrainingPlan.Table.ALL_COLUMNS, "id=?", new String[]{trainingPlanId}, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = TrainingPlan.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve TrainingPlanWeekCount", e);
        }

        if (result != null) {
            return result.noOfWeeks;
        } else {
            return 0;
        }
    }

    /**
     * Week rows that are already on the server but changed locally, for example through
     * setCompletedDaysForWeek or finishTrainingWeek.
     */
    public List<TrainingWeek.Row> getTrainingWeekToUpdate(long userId) {
        ArrayList<TrainingWeek.Row> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selection = "isUpdatedLocal > 0 AND isUploaded > 0 AND userId = " + userId;
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, TrainingWeek.Table.ALL_COLUMNS, selection, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(TrainingWeek.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getTrainingPlanStatusToCreate", e);
        }

        return result;
    }

    /**
     * All week rows of the user, read with the cursor closed in finally.
     */
    public List<TrainingWeek.Row> getTrainingWeeks(long userId) {
        ArrayList<TrainingWeek.Row> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selection = "userId=?";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, TrainingWeek.Table.ALL_COLUMNS, selection, new String[]{String.valueOf(userId)}, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(TrainingWeek.Row.fromCursor(cursor));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getTrainingPlanStatusesByUser", e);
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return result;
    }

    /**
     * Unuploaded week rows of the user; rows with week 0 or below are left out of the result.
     */
    public List<TrainingWeek.Row> getTrainingWeeksToCreate(long userId) {
        ArrayList<TrainingWeek.Row> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selection = "isUploaded < 1 AND userId = " + userId + " AND week > 0";
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, TrainingWeek.Table.ALL_COLUMNS, selection, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(TrainingWeek.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve getTrainingPlanWeekToCreate", e);
        }

        return result;
    }

    /**
     * Returns -1 when the plan is absent or the read fails. Any asset version of 0 or more
     * therefore counts as newer in initTrainingPlanFromJSON and triggers a load.
     */
    public int getVersionFromTrainingPlan(String trainingPlanId) {
        Cursor cursor = null;
        int version = -1;

        try {
            cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN,
                    new String[]{"version"},
                    "id=?",
                    new String[]{trainingPlanId},
                    null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve TopicIdByTrainingPlanId", e);
        }

        return version;
    }

    /**
     * Loads a plan asset only when its version is higher than the stored one. For example, asset
     * version 3 against stored 2 reloads the plan, while 3 against 3 does nothing. A reload writes
     * the topic, removes the old plan row and its days, then inserts the new plan row and every
     * day.
     */
    public void initTrainingPlanFromJSON(String trainingPlanFile) {
        int version = AssetUtil.getTrainingPlanVersion(context, trainingPlanFile);
        String trainingPlanId = AssetUtil.getTrainingPlanId(context, trainingPlanFile);
        if (version > getVersionFromTrainingPlan(trainingPlanId)) {
            String trainingPlanJson = AssetUtil.readTrainingPlanJson(context, trainingPlanFile);
            TrainingPlanBean trainingPlan = GsonInstrumentation.fromJson(new Gson(), trainingPlanJson, TrainingPlanBean.class);
            try {
                Topic.Row topic = new Topic.Row();
                topic.id = trainingPlan.getTopicId();
                topic.name = trainingPlan.getTopicName();
                ContentValues topicValues = new ContentValues();
                topicValues.put("id", topic.id);
                topicValues.put("name", topic.name);
                // The topic URI comes from the TrainingPlanFacade in this package, not from the
                // imported features.trainingplan.db class used by the other calls.
                context.getContentResolver().insert(com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_TOPIC, topicValues);
                // The old plan row and all of its days are removed first so that a new version
                // does not leave stale days next to the new ones.
                context.getContentResolver().delete(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, "id=?", new String[]{trainingPlanId});
                context.getContentResolver().delete(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, "trainingPlanId=?", new String[]{trainingPlanId});

                // Ends as the highest week number among weeks that have at least one day. Plan
                // weeks 1 to 8, each with days, give 8; a week with an empty day list never enters
                // the inner loop and is not counted.
                int noOfWeeks = 0;
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                for (WeeklyTrainingPlanBean week : trainingPlan.getWeeks()) {
                    for (int i = 0; i < week.getDays().size(); i++) {
                        TrainingDay day = (TrainingDay) week.getDays().get(i);
                        TrainingPlanDay.Row trainingDay = new TrainingPlanDay.Row();
                        trainingDay.trainingPlanId = trainingPlan.getTrainingPlanId();
                        trainingDay.level = week.getLevel();
                        trainingDay.week = week.getWeek();
                        // Day numbers are 1-based positions in the week's list, so the second
                        // entry becomes day 2, whatever the JSON itself says.
                        trainingDay.day = i + 1;
                        trainingDay.orderOfRemoval = day.getOrderOfRemoval();
                        trainingDay.workoutsData = GsonInstrumentation.toJson(new Gson(), day);

                        if (noOfWeeks < week.getWeek()) {
                            noOfWeeks = week.getWeek();
                        }

                        operations.add(ContentProviderOperation.newInsert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY)
                                .withValues(trainingDay.toContentValues())
                                .build());
                    }
                }

                TrainingPlan.Row trainingPlanRow = new TrainingPlan.Row();
                trainingPlanRow.id = trainingPlan.getTrainingPlanId();
                trainingPlanRow.name = trainingPlan.getTrainingPlanName();
                trainingPlanRow.topicId = trainingPlan.getTopicId();
                trainingPlanRow.version = trainingPlan.getVersion();
                trainingPlanRow.noOfWeeks = noOfWeeks;
                ContentValues trainingPlanValues = new ContentValues();
                trainingPlanValues.put("id", trainingPlanRow.id);
                trainingPlanValues.put("name", trainingPlanRow.name);
                trainingPlanValues.put("topicId", trainingPlanRow.topicId);
                trainingPlanValues.put("version", trainingPlanRow.version);
                trainingPlanValues.put("noOfWeeks", trainingPlanRow.noOfWeeks);
                context.getContentResolver().insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, trainingPlanValues);

                // Only the day batch runs between begin and commit. The topic insert, the deletes
                // and the plan insert above were already issued before begin.
                if (operations.size() > 0) {
                    begin();
                    contentResolver.applyBatch(TrainingPlanFacade.AUTHORITY, operations);
                    commit();
                }
            } catch (Exception e) {
                // Any failure, including a JSON mapping or batch error, is logged here and not
                // thrown, so the caller cannot tell a failed load from a skipped one.
                rollback();
                Logger.e(TAG, "initTrainingPlanFromJSON", e);
            }
        }
    }

    /**
     * Creates a new status with a fresh guid and returns the value from insert, -1 on failure.
     */
    public long insertTrainingPlanStatus(long userId, String trainingPlanId, String previousStatusId, Integer trainingWeekOffset, String state) {
        TrainingPlanStatus.Row trainingPlanStatus = new TrainingPlanStatus.Row();
        trainingPlanStatus.guid = CommonUtils.generateGuid();
        trainingPlanStatus.userId = userId;
        trainingPlanStatus.trainingPlanId = trainingPlanId;
        trainingPlanStatus.state = state;
        trainingPlanStatus.deleted = true;
        long timeStamp = ResultsUtils.getCurrentTimestamp();
        // startTimestamp and localId share the same reading of the clock, so both hold the
        // creation time.
        trainingPlanStatus.startTimestamp = timeStamp;
        trainingPlanStatus.localId = timeStamp;
        trainingPlanStatus.previousStatusId = previousStatusId;
        trainingPlanStatus.trainingWeekOffset = trainingWeekOffset;
        return insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, trainingPlanStatus.toContentValues());
    }

    /**
     * Each status is inserted in its own begin/commit, so one failure is logged and the remaining
     * statuses are still written. A null or empty list writes nothing.
     */
    public void insertTrainingPlanStatuses(List<TrainingPlanStatus.Row> tpStatuses) {
        if (tpStatuses != null && !tpStatuses.isEmpty()) {
            for (TrainingPlanStatus.Row tpStatus : tpStatuses) {
                insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, tpStatus.toContentValues());
            }
        }
    }

    /**
     * startTimestamp is the caller's time, while localId is the insert time; completedDays is left
     * as the row's default.
     */
    public long insertTrainingWeek(int week, int level, int plannedDays, int cardioTargetTime, String trainingPlanStatusId, long userId, long startTime) {
        TrainingWeek.Row trainingWeek = new TrainingWeek.Row();
        trainingWeek.guid = CommonUtils.generateGuid();
        trainingWeek.week = week;
        trainingWeek.level = level;
        trainingWeek.plannedDays = plannedDays;
        trainingWeek.cardioTargetTime = cardioTargetTime;
        trainingWeek.trainingPlanStatusId = trainingPlanStatusId;
        trainingWeek.deleted = true;
        trainingWeek.startTimestamp = startTime;
        trainingWeek.localId = ResultsUtils.getCurrentTimestamp();
        trainingWeek.userId = userId;
        return insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, trainingWeek.toContentValues());
    }

    /**
     * Same as the overload above, except that completedDays is set from the argument.
     */
    public long insertTrainingWeek(int week, int level, int plannedDays, int cardioTargetTime, String trainingPlanStatusId, long userId, long startTime, int completedDays) {
        TrainingWeek.Row trainingWeek = new TrainingWeek.Row();
        trainingWeek.guid = CommonUtils.generateGuid();
        trainingWeek.week = week;
        trainingWeek.level = level;
        trainingWeek.plannedDays = plannedDays;
        trainingWeek.completedDays = completedDays;
        trainingWeek.cardioTargetTime = cardioTargetTime;
        trainingWeek.trainingPlanStatusId = trainingPlanStatusId;
        trainingWeek.deleted = true;
        trainingWeek.startTimestamp = startTime;
        trainingWeek.localId = ResultsUtils.getCurrentTimestamp();
        trainingWeek.userId = userId;
        return insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, trainingWeek.toContentValues());
    }

    /**
     * Inserts server weeks, taking the local status id for each week from idMap, looked up by the
     * week's guid. Weeks with no entry or an empty id are skipped and not stored. The list must
     * not be null.
     */
    public void insertTrainingWeeksFromServer(List<TrainingWeek.Row> weeklyPlans, Map<String, String> idMap) {
        for (TrainingWeek.Row weeklyPlan : weeklyPlans) {
            ContentValues values = weeklyPlan.toContentValues();
            String trainingPlanStatusId = idMap.get(weeklyPlan.guid);

            if (trainingPlanStatusId != null && !trainingPlanStatusId.isEmpty()) {
                values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
                values.put("trainingPlanStatusId", trainingPlanStatusId);
                insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, values);
            }
        }
    }

    /**
     * Closes the current status with the state constant that getLastAccomplishedOrQuitTpStatus
     * also accepts. Open weeks are closed first, and that result is ignored, so the return value
     * reflects only the status update.
     */
    public boolean quitTrainingPlan() {
        ContentValues values = new ContentValues();
        values.put("endTimestamp", ResultsUtils.getCurrentTimestamp());
        finishOpenTrainingWeeks();
        return updateTpStatusState(values, decodeString((byte) -128, -842409790, -70, -626110831, (short) 124).intern());
    }

    /**
     * Deletes by guid, not by local _id; a row with no guid match leaves the table unchanged.
     */
    public void removeTrainingWeek(TrainingWeek.Row trainingWeek) {
        contentResolver.delete(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK,
                "resource_id=?",
                new String[]{trainingWeek.guid});
    }

    /**
     * Sets completedDays on the week with the given local _id and flags it for upload; returns
     * false when no week has that _id.
     */
    public boolean setCompletedDaysForWeek(int completedWorkouts, long trainingWeekId) {
        ContentValues values = new ContentValues();
        values.put("completedDays", completedWorkouts);
        values.put("isUpdatedLocal", true);
        values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
        String selection = "_id=?";
        String[] selectionArgs = {String.valueOf(String.valueOf(trainingWeekId))};
        return update(values, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, selection, selectionArgs);
    }

    /**
     * Writes only the state, the upload flag and the update time to the current status.
     */
    public boolean setTrainingPlanStatusState(String trainingPlanStatusState) {
        return updateTpStatusState(new ContentValues(), trainingPlanStatusState);
    }

    /**
     * Changes the current status's plan and state in a single update.
     */
    public boolean updateTpStatusTrainingPlanId(String trainingPlanStatusState, String trainingPlanId) {
        ContentValues values = new ContentValues();
        values.put("trainingPlanId", trainingPlanId);
        return updateTpStatusState(values, trainingPlanStatusState);
    }

    public void updateTrainingPlanStatus(TrainingPlanStatus.Row trainingPlanStatus) {
        updateResource(trainingPlanStatus, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS);
    }

    /**
     * Rows are matched by guid; server statuses with no local row change nothing and are not
     * inserted. A null or empty list is ignored.
     */
    public void updateTrainingPlanStatusesFromServer(List<TrainingPlanStatus.Row> tpStatuses) {
        if (tpStatuses != null && !tpStatuses.isEmpty()) {
            for (TrainingPlanStatus.Row tpStatus : tpStatuses) {
                updateTrainingPlanStatus(tpStatus);
            }
        }
    }

    public void updateTrainingWeek(TrainingWeek.Row trainingWeek) {
        updateResource(trainingWeek, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK);
    }

    /**
     * Overwrites each local week matched by guid and stamps updatedAtLocal; unmatched weeks are
     * not inserted, and the list must not be null.
     */
    public void updateTrainingWeeksFromServer(List<TrainingWeek.Row> weeklyPlans) {
        for (TrainingWeek.Row weeklyPlan : weeklyPlans) {
            ContentValues values = weeklyPlan.toContentValues();
            values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
            update(values, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, "resource_id=?", new String[]{weeklyPlan.guid});
        }
    }

}
