/*
 * Lists the states a workout moves through, from ready, through active, previous-exercise and
 * paused, to completed or aborted.
 */
package com.dradatro.android.results.features.workout.duringworkout

enum class State {
    READY,
    EXERCISE_ACTIVE,
    PREVIOUS_EXERCISE_ACTIVE,
    PAUSED,
    COMPLETED,
    ABORTED,
}
