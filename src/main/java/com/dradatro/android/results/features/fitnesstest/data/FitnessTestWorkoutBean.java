/*
 * Holds the workout settings of a fitness test: minimum and maximum repetitions, the pause
 * duration and one training day each for female and male users, exposed through plain getters and
 * setters.
 */
package com.dradatro.android.results.features.fitnesstest.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingDay;

public class FitnessTestWorkoutBean {

    /**
     * The int fields stay 0 when no value is ever set.
     */
    private int maxRepetitions;

    private int minRepetitions;

    private int pauseDuration; 

    private TrainingDay workoutDataFemale;

    private TrainingDay workoutDataMale;

    public int getMaxRepetitions() {
        return maxRepetitions;
    }

    public int getMinRepetitions() {
        return minRepetitions;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public TrainingDay getWorkoutDataFemale() {
        return workoutDataFemale;
    }

    public TrainingDay getWorkoutDataMale() {
        return workoutDataMale;
    }

    public void setMaxRepetitions(int maxRepetitions) {
        this.maxRepetitions = maxRepetitions;
    }

    public void setMinRepetitions(int minRepetitions) {
        this.minRepetitions = minRepetitions;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public void setWorkoutDataFemale(TrainingDay workoutDataFemale) {
        this.workoutDataFemale = workoutDataFemale;
    }

    public void setWorkoutDataMale(TrainingDay workoutDataMale) {
        this.workoutDataMale = workoutDataMale;
    }

}
