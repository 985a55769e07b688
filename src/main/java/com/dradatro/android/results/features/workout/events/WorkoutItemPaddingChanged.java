package com.dradatro.android.results.features.workout.events;

/**
 * Posted when the bottom padding of the workout item pages changes.
 */
public class WorkoutItemPaddingChanged
{
    public int padding;

    public WorkoutItemPaddingChanged(int padding)
    {
        this.padding = padding;
    }
}
