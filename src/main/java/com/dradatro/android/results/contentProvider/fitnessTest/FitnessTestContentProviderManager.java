/*
 * Reads and writes fitness-test data through the app's ContentResolver. It covers two kinds of
 * data: assessment test definitions, imported from a bundled JSON asset, and completed-test rows
 * for each user, which are selected by training plan status and by upload and update flags.
 * Multi-row writes are wrapped in begin, commit and rollback commands sent as queries to
 * ResultsContentProvider.TRANSACTION_URI. Read methods catch exceptions, log a warning and return
 * an empty list or null. A sync pass can select rows with getFitnessTestsToUpload or
 * getFitnessTestsToUpdate and then write them back by resource_id with the update methods.
 * decryptText rebuilds a string from static tables and shares no state with the provider methods.
 */
package com.dradatro.android.results.contentProvider.fitnessTest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.CompletedFitnessTest;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.FitnessTest;
import com.dradatro.android.results.data.AssessmentTestListBean;
import com.dradatro.android.results.data.FitnessTestBean;
import com.dradatro.android.results.data.FitnessTestQuestion;
import com.dradatro.android.results.data.FitnessTestWorkoutBean;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FitnessTestContentProviderManager {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a half-constructed instance.
     */
    private static volatile FitnessTestContentProviderManager instance;
    public final Context context;
    public final ContentResolver contentResolver;
    /**
     * The same asset name is used both for the version check and for reading the asset content in
     * initAssessmentTestFromJson.
     */
    private final String assessmentTestName = "strength_training_12_weeks_assessment_test";
    /**
     * decryptText starts with this value minus 42 as its length; with 55 that gives 13, so the
     * branch that reads the length from the table is skipped.
     */
    private static int key = 55;
    /**
     * Added to a fixed constant in decryptText to give the first character, which does not come
     * from the table.
     */
    private static int charKey = -1100082027;
    /**
     * decryptText reads this backwards; each entry minus 30 is the step from the previous
     * character to the next.
     */
    private static byte[] byteData = {29, 15, 32, 47, 11, 31, 50, 11, 43, 13, 47, 21, 0};
    /**
     * decryptText reads this table in place of byteData only when byteData is null.
     */
    private static short[] shortData;
    /**
     * Cancels the 210474528 constant added in decryptText, so table indexes count from zero.
     */
    private static int keyOffset = -210474528;
    /**
     * stateA and stateB are rewritten modulo 128 during decryptText, so they stay within 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    private FitnessTestContentProviderManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static FitnessTestContentProviderManager getInstance(Context context) {

        if (instance == null) {
            synchronized (FitnessTestContentProviderManager.class) {
                // Checked a second time inside the lock, so two threads that both passed the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new FitnessTestContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    // Rebuilds the text backwards from the data array, each character being an offset to the previous one
    public static String decryptText() {
        StringBuilder sb = new StringBuilder();
        // With key 55 the length is 13, which is not -1, so readLength becomes false and the else
        // branch runs.
        int length = key - 42;
        boolean readLength;
        if (length == -1) {
            readLength = true;
        } else {
            readLength = false;
            int i = stateB + 51;
            stateA = i % 128;
        }
        if (readLength) {
            int i = stateA + 11;
            stateB = i % 128;
            if (byteData != null) {
                // This runs only when the length was -1: the first table entry plus key gives the
                // length, and the start index moves up by one to skip that entry.
                length = (byte) (byteData[210474528 + keyOffset] + key);
                int j = stateB + 43;
                stateA = j % 128;
            } else {
                length = (short) (shortData[210474528 + keyOffset] + key);
                int j = stateA + 111;
                stateB = j % 128;
            }
        }
        if (length > 0) {
            int i2 = stateB + 99;
            stateA = i2 % 128;
            // With length 13 and readLength false, this gives 11, so the loop reads entries 11
            // down to 0: twelve steps that, with the seed, give thirteen characters.
            int index = 210474528 + length - 2 + keyOffset + (readLength ? 1 : 0);
            char c = (char) (charKey + 1100082137);
            sb.append(c);
            for (int i4 = 1; i4 < length; i4++) {
                if (byteData != null) {
                    // The byte cast keeps each step in signed byte range before it is added, so a
                    // step can lower the character as well as raise it.
                    c = (char) ((byte) (byteData[index--] - 30) + c);
                } else {
                    c = (char) ((short) (shortData[index--] - 30) + c);
                }
                sb.append(c);
                int i5 = stateB + 111;
                stateA = i5 % 128;
            }
        }
        return sb.toString();
    }

    /**
     * Inserts the content values at the given uri. The transaction handling lives inside the method.
     *
     * @param uri           The uri to insert into.
     * @param contentValues The values to insert.
     * @return The id of the inserted row or -1 at failure.
     */
    public final long insertWithTransaction(Uri uri, ContentValues contentValues) {
        // Stays -1 when the provider returns a null Uri or when any step throws.
        long id = -1;

        try {
            // The transaction command travels as the selectionArgs of a query to TRANSACTION_URI,
            // not through any ContentResolver transaction API.
            context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
            Uri insert = contentResolver.insert(uri, contentValues);
            if (insert != null) {
                // Long.parseLong parses the whole Uri string, so the provider must return a Uri
                // that is only the numeric id; any other form throws and leads to the rollback
                // branch.
                id = Long.parseLong(insert.toString());
            }
            context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null);

        } catch (Exception e) {
            // Commit is skipped when the insert throws, so the rollback is sent in its place and
            // the caller only gets -1.
            context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
            Logger.error("FitnessTestContentProviderManager", "insert", e);
        }

        return id;
    }

    /**
     * Returns every completed test for the user, or an empty list when there are none or the query
     * fails; the finally block closes the cursor even if fromCursor throws partway through.
     */
    public final ArrayList<CompletedFitnessTest.Row> getCompletedFitnessTests(long userId) {
        ArrayList<CompletedFitnessTest.Row> fitnessTests = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                            CompletedFitnessTest.Table.columns,
                            "userId=?",
                            new String[]{String.valueOf(userId)},
                            null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    fitnessTests.add(CompletedFitnessTest.Row.fromCursor(cursor));
                }

            }
        } catch (Exception e) {
            Logger.warn("FitnessTestContentProviderManager", "Failed to retrieve getCompletedFitnessTests", e);
        } finally {

            CursorHelper.closeCursor(cursor);
        }

        return fitnessTests;
    }

    /**
     * Uses the current training plan status id and user id from ResultsUtils; if several rows
     * match, the last row read decides, and it returns false when there is no row or on error.
     */
    public final boolean isCurrentAssessmentTestFinished() {
        boolean result = false;
        try {
            Cursor cursor = context.getContentResolver()
                    .query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                            new String[]{"isFinished"},
                            "trainingPlanStatusId=? AND userId =?",
                            new String[]{ResultsUtils.getCurrentTrainingPlanStatusId(), String.valueOf(ResultsUtils.getUserId())},
                            null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result = cursor.getInt(cursor.getColumnIndex("isFinished")) == 1;
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.warn("FitnessTestContentProviderManager", "Failed to retrieve isCurrentAssessmentTestFinished", e);

        }

        return result;
    }

    /**
     * Selects completed tests not yet uploaded (isUploaded below 1) for the user; the list is
     * empty when there are none or on failure.
     */
    public final ArrayList<CompletedFitnessTest.Row> getFitnessTestsToUpload(long userId) {
        ArrayList<CompletedFitnessTest.Row> fitnessTests = new ArrayList<>();
        try {

            // userId is a long, so joining it into the selection adds only digits and an optional
            // minus sign.
            String selection = "isUploaded < 1 AND userId = " + userId;
            Cursor cursor = context.getContentResolver()
                    .query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                            CompletedFitnessTest.Table.columns,
                            selection,
                            null,
                            null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    fitnessTests.add(CompletedFitnessTest.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.warn("FitnessTestContentProviderManager", "Failed to retrieve getFitnessTestToUpload", e);
        }
        return fitnessTests;
    }

    /**
     * Updates each row by matching its guid against resource_id and stamps updatedAtLocal. No
     * transaction wraps the loop, so an exception leaves earlier rows updated and reaches the
     * caller.
     */
    public final void updateCompletedFitnessTests(ArrayList<CompletedFitnessTest.Row> rows) {

        for (final CompletedFitnessTest.Row entry : rows) {
            ContentValues contentValues = entry.toContentValues();
            contentValues.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
            contentResolver.update(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                    contentValues,
                    "resource_id=?",
                    new String[]{entry.guid});
        }

    }

    /**
     * When several rows share the trainingPlanId, the last one read is returned; it returns null
     * when there is none or on error.
     */
    public final FitnessTest.Row getAssessmentTest(String trainingPlanId) {
        FitnessTest.Row assessmentTest = null;
        try {
            Cursor cursor = context.getContentResolver()
                    .query(FitnessTestFacade.CONTENT_URI_ASSESSMENT_TEST,
                            FitnessTest.Table.columns,
                            "trainingPlanId=?",
                            new String[]{
                                    trainingPlanId
                            },
                            null
                    );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    assessmentTest = FitnessTest.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.warn("FitnessTestContentProviderManager", "Failed to retrieve standalone workout", e);
        }
        return assessmentTest;
    }

    /**
     * Reads only the first matching row and parses its fitnessResult JSON into a map, so
     * {"pushups":20} becomes pushups → 20. It returns null when there is no row or parsing fails.
     */
    public final Map<String, Integer> getFitnessTestResult(long userId) {
        Map<String, Integer> fitnessTestResult = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                            new String[]{"fitnessResult"},
                            "userId=? AND trainingPlanStatusId=?",
                            new String[]{String.valueOf(userId), ResultsUtils.getCurrentTrainingPlanStatusId()},
                            null);

            if (cursor != null && cursor.moveToFirst()) {
                String stringFitnessResult = cursor.getString(cursor.getColumnIndex("fitnessResult"));
                // The anonymous TypeToken subclass keeps the full Map<String, Integer> type for
                // Gson, which a plain Map.class would lose.
                Type type = new TypeToken<Map<String, Integer>>() {
                }.getType();
                Gson gson = new Gson();
                fitnessTestResult = GsonInstrumentation.fromJson(gson, stringFitnessResult, type);
            }
        } catch (Exception e) {
            Logger.warn("FitnessTestContentProviderManager", "Failed to retrieve fitness test result", e);
        } finally {

            CursorHelper.closeCursor(cursor);
        }

        return fitnessTestResult;
    }

    /**
     * Imports only when the bundled asset's version is higher than the stored one: asset 3 against
     * stored 2 imports, and equal versions do nothing. Parsing happens outside the try, so
     * malformed JSON is thrown to the caller.
     */
    public final void initAssessmentTestFromJson() {
        if (AssetUtil.getAssetVersion(context, assessmentTestName) > ResultsSettings.getInstance().assessmentTestVersion.get()) {
            String fileContent = AssetUtil.readAsset(context, assessmentTestName);
            final AssessmentTestListBean assessmentTestListBean = GsonInstrumentation.fromJson(new Gson(), fileContent, AssessmentTestListBean.class);

            try {
                final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                for (int i = 0; i < assessmentTestListBean.getAssessmentTests().size(); i++) {
                    FitnessTestBean fitnessTestBean = assessmentTestListBean.getAssessmentTests().get(i);
                    FitnessTest.Row fitnessTestRow = new FitnessTest.Row();
                    fitnessTestRow.topicId = fitnessTestBean.getTopicId();
                    fitnessTestRow.trainingPlanId = fitnessTestBean.getTrainingPlanId();
                    // Every row gets the version of the whole list, not a version of its own.
                    fitnessTestRow.version = assessmentTestListBean.getVersion();
                    Gson gson = new Gson();

                    List<FitnessTestQuestion> questiones = fitnessTestBean.getQuestions();
                    // Questions and the workout are stored as JSON text in their columns, so
                    // readers must parse them back with Gson.
                    String json = GsonInstrumentation.toJson(gson, questiones);
                    fitnessTestRow.questions = json;
                    FitnessTestWorkoutBean fitnessTestWorkoutBean = fitnessTestBean.getFitnessTest();
                    String fitnessTest = GsonInstrumentation.toJson(gson, fitnessTestWorkoutBean);
                    fitnessTestRow.fitnessTest = fitnessTest;
                    final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(FitnessTestFacade.CONTENT_URI_ASSESSMENT_TEST);
                    final ContentValues values = new ContentValues();
                    values.put("trainingPlanId", fitnessTestRow.trainingPlanId);
                    values.put("topicId", fitnessTestRow.topicId);
                    values.put("version", fitnessTestRow.version);
                    values.put("questions", fitnessTestRow.questions);
                    values.put("fitnessTest", fitnessTestRow.fitnessTest);
                    builder.withValues(values);
                    operations.add(builder.build());
                }

                // The stored version is set only after a successful commit and only when there was
                // something to insert, so an empty test list leaves the old version and the import
                // is tried again on the next call.
                if (operations.size() > 0) {
                    // Apply the call as batch but as one single transaction
                    context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
                    // All the inserts go in one applyBatch call between begin and commit, so they
                    // are committed together or rolled back together.
                    contentResolver.applyBatch(FitnessTestFacade.AUTHORITY, operations);
                    context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null);
                    ResultsSettings.getInstance().assessmentTestVersion.set(assessmentTestListBean.getVersion());
                }

            } catch (Exception e) {
                context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
                Logger.error("FitnessTestContentProviderManager", "initAssessmentTestFromJSON", e);

            }
        }
    }

    /**
     * fitnessPlanStatusIds maps a completed test's guid to its training plan status id. Rows with
     * no id or an empty id are skipped, and each matched row is written through
     * insertWithTransaction, each in its own transaction, with the returned id discarded.
     */
    public final void updateTrainingPlanStatuses(ArrayList<CompletedFitnessTest.Row> completedFitnessTests, HashMap<String, String> fitnessPlanStatusIds) {

        for (final CompletedFitnessTest.Row completedFitnessTest : completedFitnessTests) {
            ContentValues contentValues = completedFitnessTest.toContentValues();

            String id = fitnessPlanStatusIds.get(completedFitnessTest.guid);
            if (id != null && !id.isEmpty()) {
                contentValues.put("trainingPlanStatusId", id);
                contentValues.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
                insertWithTransaction(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, contentValues);

            }

        }
    }

    /**
     * A null or empty status id returns null without querying, since TextUtils.isEmpty treats both
     * alike; when several rows match, the last one read is returned.
     */
    public final CompletedFitnessTest.Row getCurrentFitnessTestResult(String trainingPlanStatusId, long userId) {
        CompletedFitnessTest.Row rowResult = null;
        if (!TextUtils.isEmpty(trainingPlanStatusId)) {
            try {

                Cursor cursor = context.getContentResolver()
                        .query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                                CompletedFitnessTest.Table.columns,
                                "trainingPlanStatusId=? AND userId= ?",
                                new String[]{trainingPlanStatusId, String.valueOf(userId)},
                                null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        rowResult = CompletedFitnessTest.Row.fromCursor(cursor);
                    }
                    CursorHelper.closeCursor(cursor);
                }

            } catch (Exception e) {
                Logger.warn("FitnessTestContentProviderManager", "Failed to retrieve getCurrentFitnessTestResult.Row", e);
            }
        }
        return rowResult;
    }

    /**
     * Selects tests already uploaded but changed locally since; with integer flags, this set and
     * the one from getFitnessTestsToUpload do not overlap.
     */
    public final ArrayList<CompletedFitnessTest.Row> getFitnessTestsToUpdate(long userId) {
        ArrayList<CompletedFitnessTest.Row> fitnessTests = new ArrayList<>();
        try {

            String selection = "isUpdatedLocal > 0  AND isUploaded > 0 AND userId = " + userId;
            Cursor cursor = context.getContentResolver()
                    .query(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                            CompletedFitnessTest.Table.columns,
                            selection,
                            null,
                            null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    fitnessTests.add(CompletedFitnessTest.Row.fromCursor(cursor));
                }

                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.warn("FitnessTestContentProviderManager", "Failed to retrieve getFitnessTestToUpdate", e);
        }
        return fitnessTests;
    }

    /**
     * Unlike updateCompletedFitnessTests, this does not stamp updatedAtLocal. String.valueOf turns
     * a null guid into the text "null", which the selection then matches literally.
     */
    public final void updateCompletedFitnessTest(CompletedFitnessTest.Row fitnessTestToUpdate) {
        ContentValues contentValues = fitnessTestToUpdate.toContentValues();
        contentResolver.update(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                contentValues,
                "resource_id=?",
                new String[]{String.valueOf(fitnessTestToUpdate.guid)});

    }
}
