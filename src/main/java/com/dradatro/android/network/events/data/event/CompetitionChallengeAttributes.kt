package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.data.user.EventAggregation
import com.dradatro.android.network.events.domain.CompetitionChallengeRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * Attributes of a "competition_challenge": a challenge whose participants compete on a leaderboard.
 */
data class CompetitionChallengeAttributes(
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
    override val isVirtual: Boolean,
    override val retroactiveLinkingEnabled: Boolean?,
    override val membershipSignupPoints: Boolean
) : ChallengeEventAttributes() {

    override fun toDomainObject(): CompetitionChallengeRemote = CompetitionChallengeRemote(
        slug = slug,
        state = state,
        title = title,
        description = description,
        shortDescription = shortDescription ?: "",
        startTime = startTime,
        endTime = endTime,
        isLocalTime = isLocalTime,
        location = location,
        restrictions = restrictions,
        allowedSampleTypes = allowedSampleTypes,
        allowedManualRunSessions = allowedManualRunSessions,
        public = public,
        sponsor = sponsor,
        promotion = promotion,
        additionalInfo = additionalInformation,
        isChangeMaker = isChangeMaker,
        communityLeaderboardEnabled = communityLeaderboardEnabled,
        isVirtual = isVirtual,
        membershipSignupPoints = membershipSignupPoints
    )
}
