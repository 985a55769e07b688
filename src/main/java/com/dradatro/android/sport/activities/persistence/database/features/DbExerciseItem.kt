/*
 * Represents one stored exercise entry as a closed set of variants: duration-based,
 * repetition-based, a pause, or an unknown placeholder. Each variant fixes type to one of the
 * companion tag strings, so callers can tell variants apart by the tag alone.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import java.time.Duration

sealed class DbExerciseItem {

    companion object {
        const val DB_EXERCISE_TYPE_DURATION = "duration"
        const val DB_EXERCISE_TYPE_REPETITION = "repetition"
        const val DB_EXERCISE_TYPE_PAUSE = "pause"
        const val DB_EXERCISE_TYPE_UNKNOWN = "unknown"
    }

    abstract val type: String

    data class DbDurationBasedExercise(
        val duration: Duration,
        val targetDuration: Duration,
        val exercise: ExerciseIdentifier
    ) : DbExerciseItem() {
        override val type: String = DB_EXERCISE_TYPE_DURATION
    }

    data class DbRepetitionBasedExercise(
        val duration: Duration,
        val targetRepetitions: Int,
        val exercise: ExerciseIdentifier
    ) : DbExerciseItem() {
        override val type: String = DB_EXERCISE_TYPE_REPETITION
    }

    data class DbPause(val duration: Duration) : DbExerciseItem() {
        override val type = DB_EXERCISE_TYPE_PAUSE
    }

    /**
     * A single shared object with no fields, so every unknown entry is the same instance and
     * compares equal.
     */
    object DbUnknown : DbExerciseItem() {
        override val type = DB_EXERCISE_TYPE_UNKNOWN
    }

    data class ExerciseIdentifier(
        val id: String,
        val type: String
    )
}
