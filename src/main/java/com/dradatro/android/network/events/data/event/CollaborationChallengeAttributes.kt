package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.events.data.user.EventAggregation
import com.dradatro.android.network.events.domain.CollaborationChallengeRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote

/**
 * As a data class, two instances built from the same constructor values are equal and share a hash
 * code, and copy() can replace single fields; completionStatus and completionProgress are the only
 * properties declared here without override.
 */
data class CollaborationChallengeAttributes(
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
    val completionStatus: String?,
    val completionProgress: Long?,
    override val retroactiveLinkingEnabled: Boolean?,
    override val membershipSignupPoints: Boolean
) : ChallengeEventAttributes() {
    /**
     * additionalInformation becomes additionalInfo on the way to the domain model.
     */
    override fun toDomainObject(): CollaborationChallengeRemote {
        // Conversion reads only this instance's properties and gives the domain model a non-null
        // progress: a missing completionProgress becomes zero, so null maps to 0L while 35 stays
        // 35, whereas a null completionStatus passes through unchanged.
        return CollaborationChallengeRemote(
            slug = slug,
            state = state,
            title = title,
            description = description,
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
            membershipSignupPoints = membershipSignupPoints,
            completionStatus = completionStatus,
            completionProgress = completionProgress ?: 0L
        )
    }
}
