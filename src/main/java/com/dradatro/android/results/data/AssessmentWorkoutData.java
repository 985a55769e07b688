/*
 * Extends WorkoutData with an assessment's pause duration and repetition range. The constructor
 * passes the exercises and training day to the base class and keeps the three ints here.
 */
package com.dradatro.android.results.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingDay;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;

import java.util.Map;

public class AssessmentWorkoutData extends WorkoutData {

    private int pauseDuration;
    private int minRepetitions;
    private int maxRepetitions;

    public AssessmentWorkoutData(Map<String, Exercise.Row> exercises, TrainingDay trainingDay, int pauseDuration, int minRepetitions, int maxRepetitions) {
        super(exercises, trainingDay);
        this.pauseDuration = pauseDuration;
        this.minRepetitions = minRepetitions;
        this.maxRepetitions = maxRepetitions;
    }

    public int getPauseDuration() {
        return this.pauseDuration;
    }

    public int getMinRepetitions() {
        return this.minRepetitions;
    }

    public int getMaxRepetitions() {
        return this.maxRepetitions;
    }

    /**
     * Only the pause duration can change after construction; the repetition bounds stay as given
     * to the constructor.
     */
    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

}
