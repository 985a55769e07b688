/*
 * Empty type with no fields or methods; only its class carries meaning.
 */
package com.dradatro.android.results.features.workout.events;

public class WorkoutWasTooFastEvent {
}
