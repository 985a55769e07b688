/*
 * A closed set of events in which only CancelWorkout carries data: a reason and an optional
 * comment.
 */
package com.dradatro.android.results.features.workout.cancellation

sealed class Event {
    class CancelWorkout(
        val reason: String,
        val comment: String?
    ) : Event()

    object SaveIncomplete : Event()

    object CloseScreen : Event()
}
