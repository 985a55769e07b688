/*
 * Holds one exercise entry of a workout; every field is optional and defaults to null.
 */
package com.dradatro.android.socialfeed.model.post

data class Exercise(
    val id: String? = null,
    val repetitions: Int? = null,
    val targetRepetitions: Int? = null,
    val duration: Int? = null,
    val targetDuration: Int? = null,
    val currentRound: Int? = null,
    val indexInRound: Int? = null
)
