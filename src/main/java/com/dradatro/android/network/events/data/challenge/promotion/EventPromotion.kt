/*
 * Holds optional promotion settings, including an AgeRange; videoUrl and priority default to null
 * and can be omitted.
 */
package com.dradatro.android.network.events.data.challenge.promotion

import com.dradatro.android.network.events.data.age.AgeRange

data class EventPromotion(
    val startAt: Long?,
    val age: AgeRange?,
    val radius: Long?,
    val region: String?,
    val videoUrl: String? = null,
    val priority: Int? = null
)
