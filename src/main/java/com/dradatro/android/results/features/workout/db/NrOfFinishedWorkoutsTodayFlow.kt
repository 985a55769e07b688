/*
 * Counts the user's non-deleted workouts whose endTimestamp lies within the inclusive millisecond
 * range given at construction, running the blocking countWorkouts on the caller's thread.
 */
package com.dradatro.android.results.features.workout.db

class NrOfFinishedWorkoutsTodayFlow(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String,
    private val dayStartMillis: Long,
    private val dayEndMillis: Long
) : () -> Int {

    override fun invoke(): Int {
        return manager.countWorkouts(
            userId,
            dayStartMillis,
            dayEndMillis,
            false
        )
    }
}
