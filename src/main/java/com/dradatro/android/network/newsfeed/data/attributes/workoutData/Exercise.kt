/*
 * Models one exercise in a workout, with achieved and target repetitions and durations plus its
 * position within a round.
 */
package com.dradatro.android.network.newsfeed.data.attributes.workoutData

/**
 * All fields default to null, so any of them may be absent.
 */
data class Exercise(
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
