/*
 * Extends the shared workout data with fitness-test settings: a pause duration plus minimum and
 * maximum repetitions. These are the same numbers FitnessTestWorkoutBean carries, tied here to one
 * TrainingDay and its exercise map.
 */
package com.dradatro.android.results.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingDay;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;

import java.util.Map;

public class FitnessTestWorkoutData extends WorkoutData
{
    private int pauseDuration;
    private int minRepetitions;
    private int maxRepetitions;

    /**
     * The superclass stores the map and training day and starts an empty swapped-exercise set.
     */
    public FitnessTestWorkoutData(Map<String, Exercise.Row> trainingDayExercises, TrainingDay trainingDay, int pauseDuration, int minRepetitions, int maxRepetitions)
    {
        super(trainingDayExercises, trainingDay);
        this.pauseDuration = pauseDuration;
        this.minRepetitions = minRepetitions;
        this.maxRepetitions = maxRepetitions;
    }

    public int getMaxRepetitions()
    {
        return this.maxRepetitions;
    }

    public int getMinRepetitions()
    {
        return this.minRepetitions;
    }

    public int getPauseDuration()
    {
        return this.pauseDuration;
    }

    /**
     * Only the pause can change after construction; the repetition bounds stay fixed.
     */
    public void setPauseDuration(int pauseDuration)
    {
        this.pauseDuration = pauseDuration;

    }
}
