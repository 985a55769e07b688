/*
 * Holds one yoga event with the same property set as the workout variant, exposed through
 * SportEventDomain. Start and end times are each stored with a separate timezone offset plus the
 * isLocalTime flag. Identity, links, statuses and sport types are mutable and null until assigned.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * Generated equality and hashing cover all constructor properties, so assigning id, userStatus or
 * any other var alters both. A copy call with named arguments is the way to derive a changed
 * instance while keeping the leading read-only fields.
 */
data class YogaEventDomain(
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
) : SportEventDomain()
