/*
 * Carries one boolean showWorkout flag, set by the constructor and left mutable.
 */
package com.dradatro.android.results.features.cast.events;

public final class ShowWorkoutPresentationEvent {
    public boolean showWorkout;

    public ShowWorkoutPresentationEvent(boolean showWorkout) {
        this.showWorkout = showWorkout;
    }
}
