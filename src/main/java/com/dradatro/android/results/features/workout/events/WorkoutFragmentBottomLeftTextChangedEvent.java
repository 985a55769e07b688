/*
 * Carries one final text string as the payload of an event object.
 */
package com.dradatro.android.results.features.workout.events;

public class WorkoutFragmentBottomLeftTextChangedEvent {
    public final String text;

    public WorkoutFragmentBottomLeftTextChangedEvent(String text) {
        this.text = text;
    }
}
