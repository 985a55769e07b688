/*
 * Kinds of measure for a set; toResource sends the lowercased name.
 */
package com.dradatro.android.network.workouts.domain

enum class NetworkExerciseMetric {
    REPETITIONS,
    DURATION
}
