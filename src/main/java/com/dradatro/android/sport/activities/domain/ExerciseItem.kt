/*
 * Models exercise items as a closed set of timed exercises, repetition exercises and pauses, so a
 * when over ExerciseItem can be exhaustive.
 */
package com.dradatro.android.sport.activities.domain

sealed class ExerciseItem {
    data class DurationBasedExercise(
        val duration: Int,
        val targetDuration: Int,
        val exerciseId: String,
        val exerciseType: String
    ) : ExerciseItem()

    /**
     * Keeps a duration next to the repetition target, so every variant reports time.
     */
    data class RepetitionBasedExercise(
        val duration: Int,
        val targetRepetitions: Int,
        val exerciseId: String,
        val exerciseType: String
    ) : ExerciseItem()

    data class Pause(val duration: Int) : ExerciseItem()
}
