package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.data.user.EventAggregation
import com.dradatro.android.network.events.domain.StreakChallengeRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * As a data class, its equality, hashCode and copy cover every constructor field, including the
 * timezone offsets and aggregation that the domain mapping leaves out.
 */
data class StreakChallengeAttributes(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val shortDescription: String?,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocationRemote?,
    override val restrictions: RestrictionsRemote,
    override val allowedSampleTypes: List<String>,
    override val allowedManualRunSessions: Boolean,
    override val public: Boolean,
    override val sponsor: String?,
    override val promotion: EventPromotionRemote?,
    override val aggregation: EventAggregation,
    override val additionalInformation: AdditionalInfoRemote?,
    override val isChangeMaker: Boolean,
    override val communityLeaderboardEnabled: Boolean,
    override val retroactiveLinkingEnabled: Boolean?,
    override val membershipSignupPoints: Boolean,
    val timeSpan: Int,
    override val isVirtual: Boolean,
    val frequency: Int
) : ChallengeEventAttributes() {
    /**
     * Builds the result with named arguments, so argument order does not matter;
     * additionalInformation is passed under the name additionalInfo.
     */
    override fun toDomainObject(): StreakChallengeRemote {
        // shortDescription, both timezone offsets, aggregation and retroactiveLinkingEnabled are
        // not passed, so they stay only on this object; startTime and endTime go across without
        // their offsets.
        return StreakChallengeRemote(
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
            public = public,
            sponsor = sponsor,
            allowedSampleTypes = allowedSampleTypes,
            promotion = promotion,
            allowedManualRunSessions = allowedManualRunSessions,
            membershipSignupPoints = membershipSignupPoints,
            additionalInfo = additionalInformation,
            communityLeaderboardEnabled = communityLeaderboardEnabled,
            timeSpan = timeSpan,
            frequency = frequency,
        )
    }
}
