/*
 * Declares an empty final class with no state and no behaviour.
 */
package com.dradatro.android.results.features.workout.cancellation;

public final class WorkoutCancellationRepo {
}
