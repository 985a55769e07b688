/*
 * Holds one event as a value that satisfies EventDomain, with the same thirteen required and
 * fifteen optional properties as ARMobilityEventDomain. The optional properties are null-defaulted
 * vars that can be set after construction, and all behaviour comes from the data class modifier.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * The only layout difference from ARMobilityEventDomain is that badgeUrl is declared last here.
 * Positional constructor calls and destructuring through the component functions therefore line up
 * differently between the two classes, and named arguments keep callers independent of that order.
 */
data class ARNutritionEventDomain(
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
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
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
) : EventDomain
