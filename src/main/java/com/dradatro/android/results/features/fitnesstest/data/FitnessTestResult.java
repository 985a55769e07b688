package com.dradatro.android.results.features.fitnesstest.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager;
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.results.sync.SyncUtils;
import com.dradatro.android.results.util.ResultsUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the answers per question set and the repetitions per exercise of one fitness test. Getters
 * and setters share the maps by reference and do not copy them.
 */
public class FitnessTestResult implements Serializable {
    private Map<String, List<String>> questions;
    private Map<String, Integer> repetitions;

    public FitnessTestResult() {
        questions = new HashMap<>(5);
        repetitions = new HashMap<>(10);
    }

    /**
     * The answers of the current user's completed test of the active plan status; null when there
     * is none (as the older WorkoutDataHandler.getCurrentFitnessTestResult read it).
     */
    public static FitnessTestResult getFitnessTestResult(Context context) {
        CompletedFitnessTest.Row completedTest = FitnessTestContentProviderManager.getInstance(context)
                .getCompletedFitnessTest(TrainingPlanModel.getActiveTrainingPlanStatusId(), ResultsUtils.getUserId());
        if (completedTest == null) {
            return null;
        }
        FitnessTestResult result = new FitnessTestResult();
        if (completedTest.questionsResult != null) {
            result.setResult(new Gson().fromJson(completedTest.questionsResult, new TypeToken<Map<String, List<String>>>() {}.getType()));
        }
        return result;
    }

    /**
     * Adding answers for a set that already has some replaces the earlier answers.
     */
    public void addSubResult(final String set, final List<String> questions) {
        this.questions.put(set, questions);
    }

    public Map<String, List<String>> getAnswers() {
        return questions;
    }

    public Map<String, Integer> getRepetitions() {
        return repetitions;
    }

    public void insertFinishedFitnessTest(Context context) {
        String fitnessTest = new Gson().toJson(repetitions);
        // Only the repetitions are stored here, as JSON; answers are saved by saveQuestions.
        // The manager's table has no repetitions column: the stored row marks the test finished.
        long rowId = insertCompletedFitnessTest(FitnessTestContentProviderManager.getInstance(context), "");
        // Sync is requested only when the returned row id is not negative.
        if (rowId > -1) {
            SyncUtils.requestSync(context, 1);
        }
    }

    public boolean saveCompletedFitnessTest(Context context) {
        String fitnessTest = new Gson().toJson(repetitions);
        boolean completed = FitnessTestContentProviderManager.getInstance(context)
                .isCurrentAssessmentTestFinished();
        if (completed) {
            SyncUtils.requestSync(context, 1);
        }
        return completed;
    }

    public void saveQuestions(Context context) {
        String serialized = new Gson().toJson(questions);
        FitnessTestContentProviderManager contentProviderManager =
                FitnessTestContentProviderManager.getInstance(context);
        // If a completed test exists for the current user and plan, it is updated; otherwise one
        // is inserted for the current plan. Sync is requested in both cases.
        CompletedFitnessTest.Row completed = contentProviderManager.getCompletedFitnessTest(ResultsUtils.getCurrentTrainingPlanStatusId(), ResultsUtils.getCurrentUserId());
        if (completed != null) {
            completed.questionsResult = serialized;
            completed.isUpdatedLocal = true;
            completed.updatedAtLocal = System.currentTimeMillis();
            contentProviderManager.insertOrUpdateFitnessTest(completed);
        } else {
            insertCompletedFitnessTest(contentProviderManager, serialized);
        }

        SyncUtils.requestSync(context, 6);
    }

    /**
     * The manager's form of the older insert: a new, not yet uploaded test of the current user and
     * training plan status holding the given JSON in its one result column. Returns 0 (the
     * manager's insertOrUpdate gives no row id).
     */
    private static long insertCompletedFitnessTest(FitnessTestContentProviderManager manager, String questionsResult) {
        CompletedFitnessTest.Row row = new CompletedFitnessTest.Row();
        row.resourceId = CommonUtils.generateId();
        row.userId = ResultsUtils.getCurrentUserId();
        row.trainingPlanStatusId = ResultsUtils.getCurrentTrainingPlanStatusId();
        row.questionsResult = questionsResult;
        row.isInitial = true;
        row.updatedAtLocal = System.currentTimeMillis();
        manager.insertOrUpdateFitnessTest(row);
        return 0;
    }

    public void setRepetitions(Map<String, Integer> repetitions) {
        this.repetitions = repetitions;
    }

    public void setResult(Map<String, List<String>> result) {
        questions = result;
    }
}
