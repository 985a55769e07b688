/*
 * Extends the shared workout data (exercise map plus training day) with the layout of a user-built
 * workout: exercise and pause durations, number of rounds, exercises per round and a pause after
 * each round. All values are set once by the constructor and read through getters. Only the
 * exercise pause can be changed afterwards.
 */
package com.dradatro.android.results.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingDay;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;

import java.util.Map;

public class CreatorWorkoutData extends WorkoutData
{
    private int exerciseDurationSeconds;
    private int exercisePauseDurationSeconds;
    private int numberOfExercisesPerRound;
    private int numberOfRounds;
    private int pauseAfterRound;

    /**
     * Rounds come before exercises per round in this parameter list, unlike the field order, so
     * callers must pass the two ints in constructor order or they are silently swapped.
     */
    public CreatorWorkoutData(Map<String, Exercise.Row> trainingDayExercises, TrainingDay trainingDay, int exerciseDurationSeconds, int exercisePauseDurationSeconds, int numberOfRounds, int numberOfExercisesPerRound, int pauseAfterRound)
    {
        // The superclass stores the map and training day and starts an empty swapped-exercise set.
        super(trainingDayExercises, trainingDay);
        this.exerciseDurationSeconds = exerciseDurationSeconds;
        this.exercisePauseDurationSeconds = exercisePauseDurationSeconds;
        this.numberOfRounds = numberOfRounds;
        this.numberOfExercisesPerRound = numberOfExercisesPerRound;
        this.pauseAfterRound = pauseAfterRound;
    }

    /**
     * @return the exerciseDurationSeconds
     */
    public int getExerciseDurationSeconds()
    {
        return this.exerciseDurationSeconds;
    }

    /**
     * @return the exercisePauseDurationSeconds
     */
    public int getExercisePauseDurationSeconds()
    {
        return this.exercisePauseDurationSeconds;
    }

    /**
     * @return the numberOfExercisesPerRound
     */
    public int getNumberOfExercisesPerRound()
    {
        return this.numberOfExercisesPerRound;
    }

    /**
     * @return the numberOfRounds
     */
    public int getNumberOfRounds()
    {
        return this.numberOfRounds;
    }

    /**
     * @return the pauseAfterRound
     */
    public int getPauseAfterRound()
    {
        return this.pauseAfterRound;
    }

    /**
     * The only setter here, so every other timing and round value stays as constructed.
     */
    public void setExercisePauseDurationSeconds(int exercisePauseDurationSeconds)
    {
        this.exercisePauseDurationSeconds = exercisePauseDurationSeconds;
    }


}
