/*
 * Holds one streak challenge as described by the remote events domain, under the shared
 * ChallengeRemote contract, and adds two streak-specific integers, timeSpan and frequency, that
 * the shared contract does not declare.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.campaign.CampaignRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.marketing.MarketingConsentRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote
import com.dradatro.android.network.events.domain.user.UserStatusRemote

/**
 * Parameters without defaults must always be supplied; the var parameters default to empty
 * strings, empty lists, null, a goal of 0 and EventMetricRemote.UNDEFINED_EVENT, so they can be
 * filled in after construction. Because membershipSignupPoints, timeSpan and frequency follow
 * defaulted parameters, callers can skip those defaults only by using named arguments. As a data
 * class, every constructor property, mutable ones included, takes part in equals, hashCode and
 * copy, so changing a var such as id or userStatus changes how the object compares and hashes.
 */
data class StreakChallengeRemote(
        override val slug: String,
        override val state: String,
        override val title: String,
        override val description: String,
        override var shortDescription: String = "",
        override val startTime: Long,
        override val endTime: Long,
        override val isLocalTime: Boolean,
        override val location: EventLocationRemote?,
        override val restrictions: RestrictionsRemote?,
        override val allowedSampleTypes: List<String>,
        override val allowedManualRunSessions: Boolean,
        override val public: Boolean,
        override val sponsor: String?,
        override val promotion: EventPromotionRemote?,
        override val additionalInfo: AdditionalInfoRemote?,
        override val isChangeMaker: Boolean,
        override val communityLeaderboardEnabled: Boolean,
        override val isVirtual: Boolean,
        override var id: String = "",
        override var type: String = "",
        override var ownerId: String = "",
        override var badgeUrl: String = "",
        override var bannerUrl: String = "",
        override var checkInLink: String = "",
        override var ownerGroupId: String = "",
        override var countryLeaderboardLink: String = "",
        override var sportTypes: List<Int> = emptyList(),
        override var checkinRestrictions: List<String> = emptyList(),
        override var metric: EventMetricRemote = EventMetricRemote.UNDEFINED_EVENT,
        override var goal: Long = 0,
        override var campaigns: List<CampaignRemote> = emptyList(),
        override var eventGroup: EventGroupRemote? = null,
        override var userStatus: UserStatusRemote? = null,
        override var marketingConsent: MarketingConsentRemote? = null,
        override var comparisonUser: UserStatusRemote? = null,
        override val membershipSignupPoints: Boolean,
        override var activityId: String? = null,
        val timeSpan: Int,
        val frequency: Int,
) : ChallengeRemote
