/*
 * Immutable holder for a single text string fixed when the object is constructed.
 */
package com.dradatro.android.results.events;

public class WorkoutFragmentBottomLeftTextChangedEvent
{
    public final String text;

    public WorkoutFragmentBottomLeftTextChangedEvent(String text)
    {
        this.text = text;
    }
}
