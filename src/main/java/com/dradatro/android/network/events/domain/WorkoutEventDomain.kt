/*
 * Holds one workout event as a value object that supplies every property it overrides from
 * SportEventDomain, so callers can handle it through that base type. The val properties from slug
 * through isVirtual have no default and must be given at construction, while the var properties
 * from id onward start as null and can be set later.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * As a data class, its equals, hashCode, toString and copy use every constructor property, the
 * mutable ones included, so changing a var after storing an instance in a hash-based collection
 * changes its hash. Equality also requires the same class, so a YogaEventDomain with identical
 * values never equals it.
 */
data class WorkoutEventDomain(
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
