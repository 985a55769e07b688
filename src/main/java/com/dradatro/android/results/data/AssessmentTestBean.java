/*
 * Plain mutable holder for one assessment test definition: its topic and training plan ids,
 * question list and fitness test. It has only getters and setters, with no validation or copying.
 */
package com.dradatro.android.results.data;

import java.util.List;

public class AssessmentTestBean {

    private String topicId;
    private String trainingPlanId;
    /**
     * Stored and returned by reference, so a caller that later changes the list it passed in also
     * changes what getQuestions returns.
     */
    private List<AssessmentTestQuestion> questions;
    private AssessmentTestFitness fitnessTest;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTrainingPlanId() {
        return trainingPlanId;
    }

    public void setTrainingPlanId(String trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public List<AssessmentTestQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<AssessmentTestQuestion> questions) {
        this.questions = questions;
    }

    public AssessmentTestFitness getFitnessTest() {
        return fitnessTest;
    }

    public void setFitnessTest(AssessmentTestFitness fitnessTest) {
        this.fitnessTest = fitnessTest;
    }

}
