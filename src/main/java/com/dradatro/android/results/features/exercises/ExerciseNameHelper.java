package com.dradatro.android.results.features.exercises;

/**
 * One completed exercise of a workout with its name and summed quantity, as
 * WorkoutContentProviderManager.getCompletedExercisesWithNameAndQuantity reads it. quantity is in
 * milliseconds when isTimeBased, otherwise a repetition count.
 */
public class ExerciseNameHelper {
    public final String exerciseId;
    public final String name;
    public final boolean isTimeBased;
    public final int quantity;

    public ExerciseNameHelper(String exerciseId, String name, boolean isTimeBased, int quantity) {
        this.exerciseId = exerciseId;
        this.name = name;
        this.isTimeBased = isTimeBased;
        this.quantity = quantity;
    }
}
