/*
 * Holds one exercise's actual and target repetitions and durations, plus its round position, all
 * optional.
 */
package com.dradatro.android.socialfeed.model

data class Exercise(
    var repetitions: Int? = null,
    var targetRepetitions: Int? = null,
    var duration: Int? = null,
    var targetDuration: Int? = null,
    var currentRound: Int? = null,
    var indexInRound: Int? = null
)
