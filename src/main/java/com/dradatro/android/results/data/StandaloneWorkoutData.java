/*
 * Extends the shared workout data with catalogue details of a standalone workout: description id,
 * workout id, name, category, duration range, home suitability and premium flag. The details are
 * copied from a StandaloneWorkout.Row at construction. Only the personal best duration and the
 * premium flag can change afterwards.
 */
package com.dradatro.android.results.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingDay;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.standaloneWorkout.tables.StandaloneWorkout;

import java.util.Map;

public class StandaloneWorkoutData extends WorkoutData
{

    private String workoutDescriptionId;
    private String workoutId;
    private String category;
    private int durationFrom;
    private int durationTo;
    private boolean appropriateAtHome;
    private boolean premiumOnly;
    /**
     * Stays -1 until setPersonalBestWorkoutDuration stores a value, so callers can tell that
     * nothing was set.
     */
    private int personalBestWorkoutDuration = -1;
    private String workoutName;

    /**
     * The workout row must be non-null. Its field values are copied here once, so later changes to
     * that row do not show up in this object.
     */
    public StandaloneWorkoutData(Map<String, Exercise.Row> trainingDayExercises, TrainingDay trainingDay, StandaloneWorkout.Row workout)
    {
        // The superclass stores the exercise map and training day and starts an empty
        // swapped-exercise set.
        super(trainingDayExercises, trainingDay);
        this.workoutDescriptionId = workout.workoutDescriptionId;
        this.workoutId = workout.id;
        this.workoutName = workout.name;
        this.category = workout.category;
        this.durationFrom = workout.durationFrom;
        this.durationTo = workout.durationTo;
        this.appropriateAtHome = workout.appropriateAtHome;
        this.premiumOnly = workout.premiumOnly;
    }

    public String getCategory()
    {
        return this.category;
    }

    public int getDurationFrom()
    {
        return this.durationFrom;
    }

    public int getDurationTo()
    {
        return this.durationTo;
    }

    /**
     * Returns -1 when no personal best has been stored.
     */
    public int getPersonalBestWorkoutDuration()
    {
        return this.personalBestWorkoutDuration;
    }

    public String getWorkoutDescriptionId()
    {
        return this.workoutDescriptionId;
    }

    public String getWorkoutId()
    {
        return this.workoutId;
    }

    public String getWorkoutName()
    {
        return this.workoutName;
    }

    /**
     * @return the appropriateAtHome
     */
    public boolean isAppropriateAtHome()
    {
        return this.appropriateAtHome;
    }

    /**
     * @return the premiumOnly
     */
    public boolean isPremiumOnly()
    {
        return this.premiumOnly;
    }

    /**
     * The only way to replace the -1 initial value.
     */
    public void setPersonalBestWorkoutDuration(int personalBestWorkoutDuration)
    {
        this.personalBestWorkoutDuration = personalBestWorkoutDuration;
    }

    /**
     * @param premiumOnly the premiumOnly to set
     */
    public void setPremiumOnly(boolean premiumOnly)
    {
        // Overrides the premium flag copied from the workout row at construction.
        this.premiumOnly = premiumOnly;
    }

}
