/*
 * Holds a collaboration challenge as one data object that fills every ChallengeRemote property and
 * adds two completion fields. Callers must supply the identity, timing, location, restriction and
 * flag values. Most identifiers, links, lists and related objects default to empty strings, empty
 * lists or null and can be reassigned after construction.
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
 * As a data class, its equality, hashCode, toString and copy cover every constructor parameter,
 * including completionStatus and completionProgress. Nullable parameters without defaults, such as
 * location, restrictions, sponsor, promotion and additionalInfo, still need an explicit argument,
 * even if it is null. A challenge built without a metric reports EventMetricRemote.UNDEFINED_EVENT
 * with a goal of 0. completionProgress has no default, so every construction must give it.
 */
data class CollaborationChallengeRemote(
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
    override var eventGroup: EventGroupRemote? = null,
    override var userStatus: UserStatusRemote? = null,
    override var marketingConsent: MarketingConsentRemote? = null,
    override var comparisonUser: UserStatusRemote? = null,
    override var metric: EventMetricRemote = EventMetricRemote.UNDEFINED_EVENT,
    override var goal: Long = 0,
    override var campaigns: List<CampaignRemote> = emptyList(),
    override val allowedSampleTypes: List<String>,
    override val allowedManualRunSessions: Boolean,
    override val public: Boolean,
    override val sponsor: String?,
    override val promotion: EventPromotionRemote?,
    override val additionalInfo: AdditionalInfoRemote?,
    override val isChangeMaker: Boolean,
    override val communityLeaderboardEnabled: Boolean,
    override val isVirtual: Boolean,
    override val membershipSignupPoints: Boolean,
    override var activityId: String? = null,
    var completionStatus: String? = null,
    val completionProgress: Long
) : ChallengeRemote
