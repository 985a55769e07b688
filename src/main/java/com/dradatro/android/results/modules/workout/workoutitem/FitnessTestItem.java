package com.dradatro.android.results.modules.workout.workoutitem;

import com.dradatro.android.results.ExercisePojo;

/**
 * One exercise of the fitness test: quantity is its duration (or repetitions), followed by a pause
 * before the upcoming exercise. The user enters the reached repetitions between minReps and
 * maxReps.
 */
public class FitnessTestItem extends ExerciseItem implements WorkoutItem {
    public int pauseDuration;
    public String upcomingExerciseName;
    public int minReps;
    public int maxReps;

    public FitnessTestItem(ExercisePojo exercise, int quantity, int pauseDuration, String upcomingExerciseName, int minReps, int maxReps) {
        super(exercise, quantity);
        this.pauseDuration = pauseDuration;
        this.upcomingExerciseName = upcomingExerciseName;
        this.minReps = minReps;
        this.maxReps = maxReps;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public String getUpcomingExerciseName() {
        return upcomingExerciseName;
    }

    public int getMinReps() {
        return minReps;
    }

    public int getMaxReps() {
        return maxReps;
    }
}
