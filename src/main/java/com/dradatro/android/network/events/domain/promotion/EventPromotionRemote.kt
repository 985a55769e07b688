/*
 * Holds optional promotion settings; videoUrl and priority default to null, so callers may leave
 * them out.
 */
package com.dradatro.android.network.events.domain.promotion

import com.dradatro.android.network.events.domain.age.AgeRangeRemote

data class EventPromotionRemote(
    val startTime: Long?,
    val age: AgeRangeRemote?,
    val radius: Long?,
    val regions: EventPromotionRegions?,
    val videoUrl: String? = null,
    val priority: Int? = null
)
