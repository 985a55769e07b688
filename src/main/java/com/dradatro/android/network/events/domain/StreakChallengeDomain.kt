/*
 * Holds one streak challenge as a Kotlin data class that fills in the properties of
 * ChallengeEventDomain and adds its own fields. Values passed to the constructor are fixed once
 * the object is built. The nullable var properties default to null and can be assigned afterwards.
 * As a data class it gets equals, hashCode, copy and componentN over every constructor parameter,
 * including those vars.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.campaign.EventCampaign
import com.dradatro.android.network.events.data.challenge.info.EventAdditionalInformation
import com.dradatro.android.network.events.data.challenge.promotion.EventPromotion
import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.EventAggregation
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * Because the vars are constructor parameters, assigning one after creation changes equals and
 * hashCode, so an instance stored in a hash-based set or map can no longer be found under its old
 * hash. The parameters without defaults, slug through frequency, must all be supplied. Everything
 * after frequency can be omitted. timeSpan and frequency are plain Ints and nothing here checks
 * their range.
 */
data class StreakChallengeDomain(
    override val slug: String?,
    override val state: String?,
    override val title: String?,
    override val description: String?,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val restrictions: EventRestrictions?,
    val allowedSampleTypes: List<String>?,
    val allowedManualRunSessions: Boolean,
    val public: Boolean,
    val sponsor: String?,
    val promotion: EventPromotion?,
    val aggregation: EventAggregation?,
    val additionalInformation: EventAdditionalInformation?,
    override val isChangeMaker: Boolean,
    val communityLeaderboardEnabled: Boolean?,
    val timeSpan: Int,
    override val isVirtual: Boolean,
    // streak specific
    val frequency: Int,
    var campaigns: List<EventCampaign>? = null,
    override var id: String? = null,
    override var bannerUrl: String? = null,
    override var ownerGroupId: String? = null,
    override var participantsGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var campaignImageUrl: String? = null,
    override var countryLeaderboardLink: String? = null,
    override var sportTypes: List<Int>? = null,
    override var checkinLink: String? = null,
    override var checkinRestrictions: List<String>? = null,
    override var ownerId: String? = null,
    override var comparisonUserId: String? = null,
    override var comparisonUser: UserStatus? = null,
    override var badgeUrl: String? = null
) : ChallengeEventDomain()
