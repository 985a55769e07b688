/*
 * Defines how an exercise's default amount is counted: repetitions or duration.
 */
package com.dradatro.android.results.features.exercisev2

import androidx.annotation.Keep

@Keep
enum class ExerciseMetric {
    REPETITIONS,
    DURATION
}
