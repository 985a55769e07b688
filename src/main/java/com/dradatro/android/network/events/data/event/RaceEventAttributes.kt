package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.data.user.EventAggregation
import com.dradatro.android.network.events.domain.RaceEventRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.leaderboard.LeaderboardValuesRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * Attributes of a "race_event": a running event with a goal aggregation and a leaderboard.
 */
data class RaceEventAttributes(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocationRemote?,
    override val restrictions: RestrictionsRemote,
    override val distance: Float,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
    val allowedSampleTypes: List<String>,
    val aggregation: EventAggregation,
    val promotion: EventPromotionRemote?,
    val additionalInformation: AdditionalInfoRemote?,
    val leaderboardValues: LeaderboardValuesRemote?
) : RunningEventBaseAttributes() {

    override fun toDomainObject(): RaceEventRemote = RaceEventRemote(
        slug = slug,
        state = state,
        title = title,
        description = description,
        startTime = startTime,
        endTime = endTime,
        isLocalTime = isLocalTime,
        location = location,
        restrictions = restrictions,
        isChangeMaker = isChangeMaker,
        isVirtual = isVirtual,
        allowedSampleTypes = allowedSampleTypes,
        promotion = promotion,
        additionalInfo = additionalInformation,
        leaderboardValues = leaderboardValues
    )
}
