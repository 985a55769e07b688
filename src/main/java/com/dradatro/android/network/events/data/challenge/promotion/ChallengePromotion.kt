/*
 * Holds nullable promotion settings: start time, age range, radius and region; videoUrl defaults
 * to null when it is omitted.
 */
package com.dradatro.android.network.events.data.challenge.promotion

import com.dradatro.android.network.events.data.age.AgeRange

data class ChallengePromotion(
    val startAt: Long?,
    val age: AgeRange?,
    val radius: Long?,
    val region: String?,
    val videoUrl: String? = null
)
