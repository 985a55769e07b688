/*
 * Holds the id of a chosen exercise in one public, mutable field.
 */
package com.dradatro.android.results.features.exercises.events;

public class ExerciseSelectedEvent {
    public String exerciseId;

    public ExerciseSelectedEvent(String exerciseId) {
        this.exerciseId = exerciseId;
    }
}
