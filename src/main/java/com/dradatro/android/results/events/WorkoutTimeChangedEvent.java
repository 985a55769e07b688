/*
 * Holds an elapsed time as a public int that stays 0 until assigned.
 */
package com.dradatro.android.results.events;

public class WorkoutTimeChangedEvent
{
    public int elapsedTime;
}
