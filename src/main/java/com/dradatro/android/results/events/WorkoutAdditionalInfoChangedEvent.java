/*
 * Empty marker class with no fields; instances signal only by type.
 */
package com.dradatro.android.results.events;

public class WorkoutAdditionalInfoChangedEvent
{
}
