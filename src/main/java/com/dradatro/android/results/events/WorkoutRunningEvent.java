/*
 * Empty marker class that carries no data; its type is the signal.
 */
package com.dradatro.android.results.events;

public class WorkoutRunningEvent
{
}
