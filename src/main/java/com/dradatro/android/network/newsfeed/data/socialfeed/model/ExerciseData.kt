/*
 * Tracks an exercise's progress against targets; every field is mutable and defaults to null, so
 * ExerciseData() builds an empty record.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class ExerciseData(
        var exerciseType: String? = null,
        var startedAt: Long? = null,
        var exerciseId: String? = null,
        var repetitions: Int? = null,
        var targetRepetitions: Int? = null,
        var duration: Int? = null,
        var targetDuration: Int? = null,
        var currentRound: Int? = null,
        var indexInRound: Int? = null
)
