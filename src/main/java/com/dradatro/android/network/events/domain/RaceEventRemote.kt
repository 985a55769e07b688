/*
 * Holds one race event as a data-only model, implementing EventRemote with the fields it overrides
 * plus race-specific extras such as metric, goal, campaigns, allowed sample types, promotion,
 * additional info and leaderboard values. The class has no logic of its own, so callers fill it at
 * construction and may reassign its var fields afterwards.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.campaign.CampaignRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.leaderboard.LeaderboardValuesRemote
import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.marketing.MarketingConsentRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote
import com.dradatro.android.network.events.domain.user.UserStatusRemote

/**
 * Only the parameters without defaults must be passed. Omitted strings start empty, lists start
 * empty, nested objects start null, metric starts as UNDEFINED_EVENT and goal starts at 0. Since
 * all of these are constructor properties, the generated equals, hashCode and copy cover every
 * var, so changing one changes the hash of an instance already stored in a hash-based set or map.
 */
data class RaceEventRemote(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val endTime: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocationRemote?,
    override val restrictions: RestrictionsRemote?,
    override val isChangeMaker: Boolean,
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
    override var eventGroup: EventGroupRemote? = null,
    override var userStatus: UserStatusRemote? = null,
    override var marketingConsent: MarketingConsentRemote? = null,
    override var comparisonUser: UserStatusRemote? = null,
    var metric: EventMetricRemote = EventMetricRemote.UNDEFINED_EVENT,
    var goal: Long = 0L,
    var campaigns: List<CampaignRemote> = emptyList(),
    val allowedSampleTypes: List<String>,
    val promotion: EventPromotionRemote?,
    val additionalInfo: AdditionalInfoRemote?,
    val leaderboardValues: LeaderboardValuesRemote?,
    override var activityId: String? = null,
) : EventRemote
