/*
 * Extends WorkoutData with the fitness test's repetition bounds and pause, passing the exercise
 * map and training day to the superclass constructor unchanged.
 */
package com.dradatro.android.results.features.fitnesstest.data;

import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.trainingplan.data.TrainingDay;
import com.dradatro.android.results.features.workout.data.WorkoutData;

import java.util.Map;

public class FitnessTestWorkoutData extends WorkoutData {

    private int minRepetitions;

    private int maxRepetitions;

    private int pauseDuration;


    /**
     * The repetition bounds are fixed here, while the pause can later be replaced through
     * setPauseDuration; note the argument order is pause, then minimum, then maximum.
     */
    public FitnessTestWorkoutData(final Map<String, Exercise.Row> exercises,
                                  final TrainingDay workout, final int pauseDuration, final int minRepetitions, final int maxRepetitions) {
        super(exercises, workout);
        this.pauseDuration = pauseDuration;
        this.minRepetitions = minRepetitions;
        this.maxRepetitions = maxRepetitions;
    }


    public int getMaxRepetitions() {
        return maxRepetitions;
    }

    public int getMinRepetitions() {
        return minRepetitions;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

}
