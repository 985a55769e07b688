/*
 * Holds one competition challenge as a plain data record for the network events layer, exposing it
 * through the ChallengeRemote interface, whose properties every constructor parameter overrides.
 * Nested details such as location, restrictions, promotion, campaigns and user status live in
 * their own remote types. Mutable properties allow fields to be set after construction.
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
 * Parameters without defaults, including the nullable location, restrictions, sponsor, promotion
 * and additionalInfo, must be passed explicitly, even as null. Omitted ones start empty: id, type
 * and link fields are "", lists are empty, eventGroup, userStatus and activityId are null, metric
 * is UNDEFINED_EVENT and goal is 0. As a data class, equality and copy cover all these constructor
 * properties, including the var ones.
 */
data class CompetitionChallengeRemote(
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
    override var sportTypes: List<Int> = listOf(),
    override var checkinRestrictions: List<String> = listOf(),
    override var eventGroup: EventGroupRemote? = null,
    override var userStatus: UserStatusRemote? = null,
    override var marketingConsent: MarketingConsentRemote? = null,
    override var comparisonUser: UserStatusRemote? = null,
    override var metric: EventMetricRemote = EventMetricRemote.UNDEFINED_EVENT,
    override var goal: Long = 0,
    override var campaigns: List<CampaignRemote> = listOf(),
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
) : ChallengeRemote
