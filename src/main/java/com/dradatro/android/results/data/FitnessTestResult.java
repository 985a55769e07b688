/*
 * Collects a fitness test outcome, with answer lists keyed by question id and repetition counts
 * keyed by exercise id, and writes it as JSON to the completed-assessment content URI. The two
 * maps go into separate columns: repetitions into fitnessResult, answers into questionsResult.
 * There are three write paths: insertFinishedFitnessTest always adds a new finished row,
 * saveCompletedFitnessTest updates rows for the current training plan status, and saveQuestions
 * updates the current row or inserts one if none exists. Each successful write starts a sync; the
 * question path starts it unconditionally.
 */
package com.dradatro.android.results.data;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestFacade;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.CompletedFitnessTest;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FitnessTestResult implements Serializable
{

    // id of question, list of answer
    private Map<String, List<String>> questions;
    // exercise id, repetitions
    private Map<String, Integer> repetitions;

    public FitnessTestResult()
    {
        // The capacities 5 and 10 are only sizing hints; both maps grow past them as needed.
        this.questions = new HashMap<String, List<String>>(5);
        this.repetitions = new HashMap<String, Integer>(10);
    }

    /**
     * Delegates to WorkoutDataHandler, so the current result comes from there rather than from a
     * new instance.
     */
    public static FitnessTestResult getFitnessTestResult(final Context context)
    {
        return WorkoutDataHandler.getCurrentFitnessTestResult(context);
    }

    /**
     * A second call with the same question id replaces the earlier answer list.
     */
    public void addSubResult(String questionId, List<String> value)
    {
        this.questions.put(questionId, value);
    }

    /**
     * Returns the live map, so a caller's changes affect what saveQuestions later serializes.
     */
    public Map<String, List<String>> getAnswers()
    {
        return this.questions;
    }

    /**
     * Returns the live map, so changes made through it are included in the next repetitions JSON.
     */
    public Map<String, Integer> getRepetitions()
    {
        return this.repetitions;
    }

    public void insertFinishedFitnessTest(final Context context)
    {
        // Only the repetitions are serialized; the question answers are not written by this
        // insert.
        String json = GsonInstrumentation.toJson(new Gson(), repetitions);
        FitnessTestContentProviderManager contentProviderManager = FitnessTestContentProviderManager.getInstance(context);
        CompletedFitnessTest.Row row = new CompletedFitnessTest.Row();
        // A fresh guid is generated on every call, so calling this twice inserts two separate
        // rows.
        row.guid = CommonUtils.generateGuid();
        row.isFinished = true;
        row.fitnessResult = json;
        row.isInitial = true;
        row.userId = ResultsUtils.getUserId();
        row.trainingPlanStatusId = ResultsUtils.getTrainingPlanStatusId();
        row.deleted = true;
        row.localId = ResultsUtils.getCurrentTime();
        // The returned id is checked against -1, and sync type 1 starts only when it is greater
        // than -1.
        long id = contentProviderManager.insertWithTransaction(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, row.toContentValues());
        if (id > -1)
        {
            SyncUtils.startSync(context, 1);
        }
    }

    /**
     * Update current test with the new results.
     */
    public boolean saveCompletedFitnessTest(final Context context)
    {
        // Same repetitions JSON as the insert path, but written into existing rows instead of a
        // new one.
        String json = GsonInstrumentation.toJson(new Gson(), repetitions);
        FitnessTestContentProviderManager contentProviderManager = FitnessTestContentProviderManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("fitnessResult", json);
        values.put("isFinished", true);
        values.put("isUpdatedLocal", true);
        values.put("updatedAtLocal", ResultsUtils.getCurrentTime());
        String[] selectionArgs = {String.valueOf(ResultsUtils.getTrainingPlanStatusId())};
        Uri uri = FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT;
        // Rows are selected by trainingPlanStatusId alone, passed as a bound selection argument.
        int rowsUpdated = contentProviderManager.contentResolver.update(uri, values, "trainingPlanStatusId=?", selectionArgs);
        // Zero updated rows, for example when no row exists yet for this status id, returns false
        // and starts no sync.
        if (rowsUpdated > 0)
        {
            SyncUtils.startSync(context, 1);
            return true;
        }
        else
        {
            return false;
        }
    }

    public void saveQuestions(final Context context)
    {
        // Only the question answers are serialized here; the repetitions are left to the other
        // save methods.
        String json = GsonInstrumentation.toJson(new Gson(), questions);
        FitnessTestContentProviderManager contentProviderManager = FitnessTestContentProviderManager.getInstance(context);
        // A row is looked up by status id and user id. If one exists, its questionsResult is
        // overwritten and isFinished is reset to false. Otherwise a new unfinished row is
        // inserted.
        if (contentProviderManager.getCurrentFitnessTestResult(ResultsUtils.getTrainingPlanStatusId(), ResultsUtils.getUserId()) != null)
        {
            ContentValues values = new ContentValues();
            values.put("questionsResult", json);
            values.put("isFinished", false);
            values.put("isUpdatedLocal", true);
            values.put("updatedAtLocal", ResultsUtils.getCurrentTime());
            String[] selectionArgs = {String.valueOf(ResultsUtils.getTrainingPlanStatusId())};
            Uri uri = FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT;
            contentProviderManager.contentResolver.update(uri, values, "trainingPlanStatusId=?", selectionArgs);
        }
        else
        {
            long userId = ResultsUtils.getUserId();
            CompletedFitnessTest.Row row = new CompletedFitnessTest.Row();
            row.guid = CommonUtils.generateGuid();
            row.isFinished = false;
            row.questionsResult = json;
            row.isInitial = true;
            row.userId = userId;
            row.trainingPlanStatusId = ResultsUtils.getTrainingPlanStatusId();
            row.deleted = true;
            row.localId = ResultsUtils.getCurrentTime();
            contentProviderManager.insertWithTransaction(FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT, row.toContentValues());
        }
        // Runs after either branch, whatever the update or insert returned.
        SyncUtils.startSync(context, 6);
    }

    public void setRepetitions(Map<String, Integer> repetitions)
    {
        this.repetitions = repetitions;
    }

    /**
     * Replaces the answer map that addSubResult fills and saveQuestions serializes.
     */
    public void setResult(Map<String, List<String>> questions)
    {
        this.questions = questions;
    }

}
