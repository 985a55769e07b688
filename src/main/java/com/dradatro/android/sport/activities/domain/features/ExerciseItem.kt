/*
 * Models the entries of an exercise as a sealed hierarchy: timed and repetition exercises, both
 * naming an exercise by identifier, and pauses, each carrying its own duration.
 */
package com.dradatro.android.sport.activities.domain.features

import java.time.Duration

/**
 * Describes items inside an exercise
 */
sealed class ExerciseItem {

    /**
     * Nested here but does not extend ExerciseItem, so a when over ExerciseItem never matches it.
     */
    data class ExerciseIdentifier(val id: String, val type: String) {
        companion object {
            /**
             * Always sets type to "exercise".
             */
            fun create(id:String) = ExerciseIdentifier(id, "exercise")
        }
    }

    data class DurationBasedExercise(
        val duration: Duration,
        val targetDuration: Duration,
        val exercise: ExerciseIdentifier
    ) : ExerciseItem()


    data class RepetitionBasedExercise(
        val duration: Duration,
        val targetRepetitions: Int,
        val exercise: ExerciseIdentifier
    ) : ExerciseItem()

    data class Pause(
        val duration: Duration
    ) : ExerciseItem()
}
