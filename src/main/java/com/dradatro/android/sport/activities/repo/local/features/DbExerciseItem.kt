/*
 * Models the stored kinds of exercise item as a sealed hierarchy: duration-based,
 * repetition-based, pause, and an unknown fallback. Each subtype sets its type to one of the
 * companion's string constants, so a record's tag names its subtype.
 */
package com.dradatro.android.sport.activities.repo.local.features

import androidx.annotation.Keep
import java.time.Duration

@Keep
internal sealed class DbExerciseItem {
    /**
     * Each subtype sets this in its body rather than in its constructor, so data-class equality
     * and copy ignore it.
     */
    abstract val type: String

    @Keep
    internal data class DbDurationBasedExercise(
        val duration: Duration,
        val targetDuration: Duration,
        val exercise: ExerciseIdentifier
    ) : DbExerciseItem() {
        override val type: String = DB_EXERCISE_TYPE_DURATION
    }

    @Keep
    internal data class DbRepetitionBasedExercise(
        val duration: Duration,
        val targetRepetitions: Int,
        val exercise: ExerciseIdentifier
    ) : DbExerciseItem() {
        override val type: String = DB_EXERCISE_TYPE_REPETITION
    }

    @Keep
    internal data class DbPause(
        val duration: Duration
    ) : DbExerciseItem() {
        override val type: String = DB_EXERCISE_TYPE_PAUSE
    }

    @Keep
    internal object DbUnknown : DbExerciseItem() {
        override val type: String = DB_EXERCISE_TYPE_UNKNOWN
    }

    @Keep
    internal data class ExerciseIdentifier(
        val id: String,
        val type: String
    )

    internal companion object {
        internal const val DB_EXERCISE_TYPE_DURATION = "duration"
        internal const val DB_EXERCISE_TYPE_REPETITION = "repetition"
        internal const val DB_EXERCISE_TYPE_PAUSE = "pause"
        internal const val DB_EXERCISE_TYPE_UNKNOWN = "unknown"
    }
}
