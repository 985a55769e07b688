package com.dradatro.android.results.features.fitnesstest.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager;
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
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
        long rowId = FitnessTestContentProviderManager.getInstance(context)
                .insertFinishedAssessmentTest(fitnessTest);
        // Sync is requested only when the returned row id is not negative.
        if (rowId > -1) {
            SyncUtils.requestSync(context, 1);
        }
    }

    public boolean saveCompletedFitnessTest(Context context) {
        String fitnessTest = new Gson().toJson(repetitions);
        boolean completed = FitnessTestContentProviderManager.getInstance(context)
                .finishFitnessTest(fitnessTest);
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
        if (contentProviderManager.getCompletedFitnessTest(ResultsUtils.getCurrentUserId(), ResultsUtils.getCurrentTrainingPlanId()) != null) {
            contentProviderManager.updateCompletedFitnessTestQuestions(serialized);
        } else {
            contentProviderManager.insertCompletedFitnessTest(ResultsUtils.getCurrentTrainingPlanId(),
                    serialized);
        }

        SyncUtils.requestSync(context, 6);
    }

    public void setRepetitions(Map<String, Integer> repetitions) {
        this.repetitions = repetitions;
    }

    public void setResult(Map<String, List<String>> result) {
        questions = result;
    }
}
