/*
 * Holds one int padding value, which the constructor sets.
 */
package com.dradatro.android.results.events;

public class WorkoutItemPaddingChanged
{
    public int padding;

    public WorkoutItemPaddingChanged(int padding)
    {
        this.padding = padding;
    }
}
