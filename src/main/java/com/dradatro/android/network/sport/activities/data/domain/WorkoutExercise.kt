/*
 * Models each round entry as sealed variants, so `when` expressions over them can be exhaustive.
 */
package com.dradatro.android.network.sport.activities.data.domain

sealed class WorkoutExercise {
    data class DurationBasedExercise(
        val duration: Int,
        val targetDuration: Int,
        val exerciseId: String,
        val exerciseType: String
    ) : WorkoutExercise()
    data class RepetitionBasedExercise(
        val duration: Int,
        val targetRepetitions: Int,
        val exerciseId: String,
        val exerciseType: String
    ) : WorkoutExercise()
    /**
     * Pause carries only a duration, with no exercise id or type.
     */
    data class Pause(
        val duration: Int
    ) : WorkoutExercise()

}
