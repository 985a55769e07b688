/*
 * Collects an assessment test's answers, mapped from question to chosen answers, and its
 * repetition counts, then saves them in two steps. saveQuestions inserts a completed-test row for
 * the current user holding the answers as JSON and always requests a sync.
 * saveCompletedAssessmentTest then writes the repetitions as JSON through finishAssessmentTest and
 * requests a sync only when that call returns true. Both steps go through the
 * AssessmentTestContentProviderManager instance for the given context.
 */
package com.dradatro.android.results.data;

import android.content.Context;

import com.google.gson.Gson;
import com.dradatro.android.results.contentProvider.assessmentTest.AssessmentTestContentProviderManager;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessmentTestResult implements Serializable {

    private Map<String, List<String>> questions = new HashMap<String, List<String>>();
    private Map<String, Integer> repetitions;

    public AssessmentTestResult() {
        // Replaces the field initializer's map with a presized one and also creates the
        // repetitions map, so both start empty rather than null.
        this.questions = new HashMap<String, List<String>>(5);
        this.repetitions = new HashMap<String, Integer>(10);
    }

    // gets the data for the current assessment test result
    public static AssessmentTestResult getAssessmentTestResult(Context context) {
        final AssessmentTestResult result = WorkoutDataHandler.getCurrentAssessmentTestResult(context);

        return result;
    }

    public void saveQuestions(Context context) {
        String jsonString = new Gson().toJson(this.questions);
        AssessmentTestContentProviderManager.getInstance(context).insertCompletedAssessmentTest(ResultsUtils.getUserId(), jsonString);
        SyncUtils.requestSync(context, 6);
    }

    public void saveCompletedAssessmentTest(Context context) {
        String jsonString = new Gson().toJson(this.repetitions);
        // A false return, where no test is finished, skips the sync request.
        if (AssessmentTestContentProviderManager.getInstance(context).finishAssessmentTest(jsonString)) {
            SyncUtils.requestSync(context, 1);
        }
    }

    public Map<String, List<String>> getAnswers() {
        return this.questions;
    }

    /**
     * Replaces the whole answer map; passing null makes a later addSubResult or saveQuestions work
     * on null.
     */
    public void setResult(Map<String, List<String>> questions) {
        this.questions = questions;
    }

    /**
     * A question added again overwrites its earlier answers instead of merging them.
     */
    public void addSubResult(final String question, final List<String> answers) {
        this.questions.put(question, answers);
    }

    public Map<String, Integer> getRepetitions() {
        return this.repetitions;
    }

    public void setRepetitions(Map<String, Integer> repetitions) {
        this.repetitions = repetitions;
    }

}
