/*
 * Mutable holder for the fitness part of an assessment test: the pause length, a repetition range
 * and two workout variants. It has only getters and setters, with no checks between the values.
 */
package com.dradatro.android.results.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingDay;

public class AssessmentTestFitness {

    /**
     * The primitive ints read as 0 if never set, and nothing checks that minRepetitions is at most
     * maxRepetitions.
     */
    private int pauseDuration;
    private int minRepetitions;
    private int maxRepetitions;

    /**
     * Keeps a female and a male TrainingDay side by side; this class does not choose between them.
     */
    private TrainingDay workoutDataFemale;
    private TrainingDay workoutDataMale;

    public int getPauseDuration() {
        return pauseDuration;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public int getMinRepetitions() {
        return minRepetitions;
    }

    public void setMinRepetitions(int minRepetitions) {
        this.minRepetitions = minRepetitions;
    }

    public int getMaxRepetitions() {
        return maxRepetitions;
    }

    public void setMaxRepetitions(int maxRepetitions) {
        this.maxRepetitions = maxRepetitions;
    }

    public TrainingDay getWorkoutDataFemale() {
        return workoutDataFemale;
    }

    public void setWorkoutDataFemale(TrainingDay workoutDataFemale) {
        this.workoutDataFemale = workoutDataFemale;
    }

    public TrainingDay getWorkoutDataMale() {
        return workoutDataMale;
    }

    public void setWorkoutDataMale(TrainingDay workoutDataMale) {
        this.workoutDataMale = workoutDataMale;
    }

}
