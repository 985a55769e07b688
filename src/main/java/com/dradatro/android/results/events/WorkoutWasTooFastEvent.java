/*
 * Empty marker class with no fields, meaningful only through its type.
 */
package com.dradatro.android.results.events;

public class WorkoutWasTooFastEvent
{
}
