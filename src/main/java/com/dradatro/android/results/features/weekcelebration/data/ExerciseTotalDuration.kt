/*
 * Mutable record of an exercise's id, optional name and total duration in minutes.
 */
package com.dradatro.android.results.features.weekcelebration.data

data class ExerciseTotalDuration(
    var id: String?,
    var totalDurationMin: Int,
    var name: String? = null
)
