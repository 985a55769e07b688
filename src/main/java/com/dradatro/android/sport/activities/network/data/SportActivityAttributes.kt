/*
 * Carries the attributes of one sport activity: start and end times, each with a timezone offset,
 * pause, duration, optional calories, dehydration, feeling and exertion values, a tracking method
 * and a list of typed features, plus the id and modification fields passed to EntityAttributes.
 */
package com.dradatro.android.sport.activities.network.data

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.annotations.JsonConverting
import com.dradatro.android.sport.activities.network.data.features.FeatureAttributes

/**
 * Only the user-perceived start and end times and the plausible flag are marked with serialize =
 * false.
 */
class SportActivityAttributes(
    entityId: Long?,
    localId: Long?,
    serverId: Long?,
    lastModified: Long,
    val startTime: Long,
    val startTimeTimezoneOffset: Int,
    @field:JsonConverting(
        serialize = false
    ) val userPerceivedStartTime: Long,
    val endTime: Long,
    val endTimeTimezoneOffset: Int,
    @field:JsonConverting(
        serialize = false
    ) val userPerceivedEndTime: Long,
    val notes: String?,
    val pause: Long,
    val duration: Long,
    @field:JsonConverting(
        serialize = false
    ) val plausible: Boolean,
    val calories: Int?,
    val dehydrationVolume: Int?,
    val subjectiveFeeling: String?,
    val rateOfPerceivedExertion: Int?,
    val trackingMethod: String,
    val features: List<Feature>,
) : EntityAttributes(entityId, localId, serverId, lastModified) {

    /**
     * Pairs a feature type string with a FeatureAttributes value, which may be null.
     */
    data class Feature(
        val type: String,
        val attributes: FeatureAttributes?,
    )
}
