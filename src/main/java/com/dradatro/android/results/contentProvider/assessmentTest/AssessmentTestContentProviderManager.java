/*
 * Reads and writes assessment-test data through the results content provider. It handles two kinds
 * of data: the bundled assessment definitions and each user's completed assessments. A single
 * shared instance holds the application context and its ContentResolver. Definitions are copied
 * from an asset into the AssessmentTest table only when the asset's version is higher than the one
 * stored in the general settings. Completed rows are created, finished, queried for upload or
 * update, and merged with server data in the CompletedAssessmentTest table, matched mostly by the
 * current training plan status id and the user id. Inserts and the definition batch are wrapped in
 * begin, commit and rollback queries sent to the provider; updates run without them.
 */
package com.dradatro.android.results.contentProvider.assessmentTest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.assessmentTest.tables.AssessmentTest;
import com.dradatro.android.results.contentProvider.assessmentTest.tables.CompletedAssessmentTest;
import com.dradatro.android.results.data.AssessmentTestBean;
import com.dradatro.android.results.data.AssessmentTestListBean;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.viewmodel.ResultsGeneralSettings;
import com.dradatro.android.results.viewmodel.ResultsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssessmentTestContentProviderManager
{
    private static final String TAG = "AssessmentTestContentProviderManager";
    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully constructed
     * object once another thread has published it.
     */
    private static volatile AssessmentTestContentProviderManager instance;
    private final Context context;
    private final ContentResolver contentResolver;

    private AssessmentTestContentProviderManager(Context context)
    {
        // The application context is kept so the singleton does not hold on to whichever activity
        // or service first asked for it.
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    public static AssessmentTestContentProviderManager getInstance(Context context)
    {
        // The first check avoids locking on every call, and the second, inside the lock, stops two
        // threads that both saw null from creating two instances.
        if (instance == null)
        {
            synchronized (AssessmentTestContentProviderManager.class)
            {
                if (instance == null)
                {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    instance = new AssessmentTestContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    // Transactions are controlled through special queries on the provider's raw SQL uri
    private void begin()
    {
        // The command word is sent as the only selection argument and the provider acts on it; the
        // returned cursor is never read.
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null);
    }

    private void commit()
    {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null);
    }

    private void rollback()
    {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null);
    }

    public void initAssessmentTestFromJSON()
    {
        ResultsGeneralSettings generalSettings = ResultsViewModel.getInstance().getSettingsViewModel()
                .getGeneralSettings();
        // The definitions reload only when the asset's version is strictly higher, e.g. asset 3
        // against stored 2 reloads, while 2 against 2 does nothing.
        if (AssetUtil.getAssetVersion(context, "strength_training_12_weeks_assessment_test") > generalSettings.assessmentTestCurrentVersion.get())
        {
            String json = AssetUtil.readAsset(context, "strength_training_12_weeks_assessment_test");
            Gson gson = new Gson();
            AssessmentTestListBean assessmentTestList = gson.fromJson(json, AssessmentTestListBean.class);
            try
            {
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                for (int i = 0; i < assessmentTestList.getAssessmentTests().size(); i++)
                {
                    AssessmentTestBean assessmentTest = assessmentTestList.getAssessmentTests().get(i);

                    AssessmentTest.Row row = new AssessmentTest.Row();
                    row.topicId = assessmentTest.getTopicId();
                    row.trainingPlanId = assessmentTest.getTrainingPlanId();
                    // Every row is stamped with the list-level version, not a version per test.
                    row.version = assessmentTestList.getVersion();
                    // Questions and the fitness test are nested objects, so they are stored as
                    // JSON text in single columns.
                    row.questions = gson.toJson(assessmentTest.getQuestions());
                    row.fitnessTest = gson.toJson(assessmentTest.getFitnessTest());
                    operations.add(ContentProviderOperation.newInsert(AssessmentTestFacade.CONTENT_URI_ASSESSMENT_TEST)
                            .withValues(row.toContentValues()).build());
                }
                // An empty list sends no transaction commands at all, but the version below is
                // still recorded.
                if (operations.size() > 0)
                {
                    begin();
                    // AUTHORITY and the content URI are static fields filled when an
                    // AssessmentTestFacade is constructed, so that must have happened before this
                    // batch runs.
                    contentResolver.applyBatch(AssessmentTestFacade.AUTHORITY, operations);
                    commit();
                }
            }
            catch (Exception e)
            {
                // Any exception while building or applying the batch ends the provider transaction
                // with a rollback and is only printed, not rethrown.
                rollback();
                e.printStackTrace();
            }
            // The version is saved whether or not the batch succeeded, so the same asset is not
            // read again until a higher version ships.
            generalSettings.assessmentTestCurrentVersion.set(assessmentTestList.getVersion());
        }
    }

    public AssessmentTest.Row getAssessmentTestByTrainingPlanId(String trainingPlanId)
    {
        AssessmentTest.Row assessmentTest = null;

        try
        {
            Cursor cursor = context.getContentResolver().query(AssessmentTestFacade.CONTENT_URI_ASSESSMENT_TEST,
                    AssessmentTest.Table.columns, "trainingPlanId=?", new String[]{trainingPlanId}, null);
            if (cursor != null)
            {
                // If several rows share the training plan id, the last one returned wins; no match
                // leaves the result null.
                while (cursor.moveToNext())
                {
                    assessmentTest = AssessmentTest.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to retrieve standalone workout", e);
        }
        return assessmentTest;
    }

    /**
     * Creates an unfinished, not yet uploaded, initial result for the current training plan status
     * and returns the new row id, or -1 when the insert fails.
     */
    public long insertCompletedAssessmentTest(long userId, String encodedQuestions)
    {
        CompletedAssessmentTest.Row completedAssessmentTest = new CompletedAssessmentTest.Row();
        // The locally generated resource id is the key later used by the resource_id updates,
        // including those coming from the server.
        completedAssessmentTest.resourceId = CommonUtils.generateId();
        completedAssessmentTest.isFinished = false;
        completedAssessmentTest.questionsResult = encodedQuestions;
        completedAssessmentTest.isInitial = true;
        completedAssessmentTest.userId = userId;
        completedAssessmentTest.trainingPlanStatusId = ResultsUtils.getCurrentTrainingPlanStatusId();
        completedAssessmentTest.isUploaded = false;
        completedAssessmentTest.updatedAtLocal = ResultsUtils.getCurrentTimestamp();

        return insert(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, completedAssessmentTest.toContentValues());
    }

    private long insert(Uri uri, ContentValues values)
    {
        long insertId = -1;

        try
        {
            begin();
            Uri insertedUri = contentResolver.insert(uri, values);
            // The provider must return a URI whose whole text is the numeric id, e.g. "17" gives
            // 17. Any other text makes parseLong throw, which rolls back and leaves -1, and a null
            // URI gives -1.
            insertId = insertedUri != null ? Long.parseLong(insertedUri.toString()) : -1;
            commit();
        }
        catch (Exception e)
        {
            rollback();
            e.printStackTrace();
        }

        return insertId;
    }

    /**
     * Marks every completed row of the current training plan status as finished, for any user.
     * Setting isUpdatedLocal makes getAssessmentTestToUpdate pick the rows up again. It returns
     * true when at least one row changed.
     */
    public boolean finishAssessmentTest(String encodedFitnessResult)
    {
        ContentValues p = new ContentValues();
        p.put("fitnessResult", encodedFitnessResult);
        p.put("isFinished", true);
        p.put("isUpdatedLocal", true);
        p.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
        String[] trainingPlanStatusId = {String.valueOf(ResultsUtils.getCurrentTrainingPlanStatusId())};
        return update(p, AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, "trainingPlanStatusId=?", trainingPlanStatusId);
    }

    private boolean update(ContentValues contentValues, Uri uri, String selection, String[] selectionArgs)
    {
        // Runs outside the begin/commit wrapper and catches nothing, so provider exceptions reach
        // the caller.
        int updatedRows = contentResolver.update(uri, contentValues, selection, selectionArgs);
        return updatedRows >= 1;
    }

    public boolean isCurrentAssessmentTestFinished()
    {
        boolean isCurrentAssessmentTestFinished = false;
        try
        {
            Cursor cursor = context.getContentResolver().query(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                    new String[]{"isFinished"}, "trainingPlanStatusId=? AND userId =?",
                    new String[]{ResultsUtils.getCurrentTrainingPlanStatusId(), String.valueOf(ResultsUtils.getUserId())}, null);
            if (cursor != null)
            {
                boolean prevResult = false;
                // Only the last row's flag counts: flags 1 then 0 give false, 0 then 1 give true,
                // and no rows give false.
                while (cursor.moveToNext())
                {
                    if (cursor.getInt(cursor.getColumnIndex("isFinished")) == 1)
                    {
                        prevResult = true;
                    }
                    else
                    {
                        prevResult = false;
                    }
                }
                isCurrentAssessmentTestFinished = prevResult;
                CursorHelper.closeCursor(cursor);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to retrieve isCurrentAssessmentTestFinished", e);
        }
        return isCurrentAssessmentTestFinished;
    }

    public List<CompletedAssessmentTest.Row> getAssessmentsTestToUpload(long userId)
    {
        List<CompletedAssessmentTest.Row> list = new ArrayList<>();

        try
        {
            // Selects rows never uploaded; the user id is a long, so it is appended to the
            // selection directly instead of passed as an argument.
            String selection = "isUploaded < 1 AND userId = " + userId;
            Cursor cursor = context.getContentResolver().query(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                    CompletedAssessmentTest.Table.columns, selection, null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    list.add(CompletedAssessmentTest.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to retrieve getAssessmentsTestToUpload", e);
        }
        return list;
    }

    public List<CompletedAssessmentTest.Row> getAssessmentTestToUpdate(long userId)
    {
        List<CompletedAssessmentTest.Row> list = new ArrayList<>();

        try
        {
            // Selects rows that were already uploaded but changed locally afterwards, such as
            // those finished by finishAssessmentTest.
            String selection = "isUpdatedLocal > 0  AND isUploaded > 0 AND userId = " + userId;
            Cursor cursor = context.getContentResolver().query(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                    CompletedAssessmentTest.Table.columns, selection, null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    list.add(CompletedAssessmentTest.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to retrieve getAssessmentTestToUpdate", e);
        }
        return list;
    }


    /**
     * The topicId argument is matched against the trainingPlanStatusId column; if several rows
     * match, the last one is returned, and no match returns null.
     */
    public CompletedAssessmentTest.Row getCompletedAssessmentTest(String topicId, long userId)
    {
        CompletedAssessmentTest.Row assessmentTestResult = null;

        try
        {
            Cursor cursor = context.getContentResolver().query(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                    CompletedAssessmentTest.Table.columns, "trainingPlanStatusId=? AND userId= ?", new String[]{topicId, String.valueOf(userId)}, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    assessmentTestResult = CompletedAssessmentTest.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to retrieve getCurrentAssessmentTestResult.Row", e);
        }
        return assessmentTestResult;
    }

    public List<CompletedAssessmentTest.Row> getCompletedAssessmentTests(long userId)
    {
        List<CompletedAssessmentTest.Row> list = new ArrayList<>();

        Cursor cursor = null;

        try
        {
            cursor = context.getContentResolver().query(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                    CompletedAssessmentTest.Table.columns, "userId=?", new String[]{String.valueOf(userId)}, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    list.add(CompletedAssessmentTest.Row.fromCursor(cursor));
                }
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to retrieve getCompletedAssessmentTests", e);
        }
        finally
        {
            // Closing in finally releases the cursor even when reading a row throws.
            CursorHelper.closeCursor(cursor);
        }
        return list;
    }

    /**
     * A server row is inserted only when the ids map gives a non-empty training plan status id for
     * its resource id; the others are skipped silently. Each insert runs in its own begin/commit
     * pair.
     */
    public void insertAssessmentTestsFromServer(List<CompletedAssessmentTest.Row> list, Map<String, String> ids)
    {
        for (CompletedAssessmentTest.Row completedAssessmentTest : list)
        {
            ContentValues values = completedAssessmentTest.toContentValues();
            String trainingPlanStatusId = ids.get(completedAssessmentTest.resourceId);
            if (trainingPlanStatusId != null && !trainingPlanStatusId.isEmpty())
            {
                values.put("trainingPlanStatusId", trainingPlanStatusId);
                values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
                insert(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, values);
            }
        }
    }

    /**
     * Rows are matched by resource_id. A server row with no local match changes nothing and is not
     * inserted.
     */
    public void updateAssessmentTestsFromServer(List<CompletedAssessmentTest.Row> list)
    {
        for (CompletedAssessmentTest.Row completedAssessmentTest : list)
        {
            ContentValues values = completedAssessmentTest.toContentValues();
            values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
            String resourceId[] = {completedAssessmentTest.resourceId};
            // The boolean result is ignored, so a row that matched nothing is not reported.
            update(values, AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, "resource_id=?", resourceId);
        }
    }

    public void updateCompletedAssessmentTest(CompletedAssessmentTest.Row completedAssessmentTest)
    {
        ContentValues values = completedAssessmentTest.toContentValues();
        String[] resourceId = {String.valueOf(completedAssessmentTest.resourceId)};
        update(values, AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, "resource_id=?", resourceId);
    }

    /**
     * Reads the fitness result JSON of the current training plan status into a map, e.g. {"a":5}
     * gives a→5. It returns null when there is no row or the JSON cannot be parsed.
     */
    public Map<String, Integer> getCurrentFitnessResult(long userId)
    {
        Map<String, Integer> result = null;
        Cursor cursor = null;

        try
        {
            cursor = context.getContentResolver().query(AssessmentTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT,
                    new String[]{"fitnessResult"}, "userId=? AND trainingPlanStatusId=?", new String[]{String.valueOf(userId),
                            ResultsUtils.getCurrentTrainingPlanStatusId()}, null);
            // Only the first matching row is read, even if several exist.
            if (cursor != null && cursor.moveToFirst())
            {
                String fitnessResult = cursor.getString(cursor.getColumnIndex("fitnessResult"));

                result = new Gson().fromJson(fitnessResult, new TypeToken<Map<String, Integer>>()
                {
                }.getType());
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to retrieve getCompletedAssessmentTests", e);
        }
        finally
        {
            CursorHelper.closeCursor(cursor);
        }

        return result;
    }
}
