/*
 * Holds one fitness test definition with its questions and the ids of the topic and training plan
 * it belongs to; plain getters and setters, with every field null until set.
 */
package com.dradatro.android.results.features.fitnesstest.data;

import java.util.List;

public class FitnessTestBean {

    /**
     * Workout part of the test: repetition bounds, pause and the female and male training days.
     */
    private FitnessTestWorkoutBean fitnessTest;

    private List<FitnessTestQuestion> questions;

    private String topicId;

    private String trainingPlanId;

    public FitnessTestWorkoutBean getFitnessTest() {
        return fitnessTest;
    }

    public List<FitnessTestQuestion> getQuestions() {
        return questions;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTrainingPlanId() {
        return trainingPlanId;
    }

    public void setFitnessTest(FitnessTestWorkoutBean fitnessTest) {
        this.fitnessTest = fitnessTest;
    }

    public void setQuestions(List<FitnessTestQuestion> questions) {
        this.questions = questions;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTrainingPlanId(String trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }
}
