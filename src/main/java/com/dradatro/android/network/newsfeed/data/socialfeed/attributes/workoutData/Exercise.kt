/*
 * Holds one workout exercise as nine mutable, nullable properties with null defaults; as a data
 * class, equality and copy cover all nine.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes.workoutData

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
