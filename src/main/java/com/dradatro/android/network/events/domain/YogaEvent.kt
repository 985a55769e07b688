/*
 * Models one event as a set of read-only core properties (identity, timing with separate timezone
 * offsets, location and restrictions) plus mutable fields with empty or null defaults, all
 * overriding members of Event so callers can treat it through that base type. As a Parcelable data
 * class, it can be passed between Android components and compared by value.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores each primary-constructor property, so a field added here is
 * carried in the parcel automatically. The vars also feed the generated equals and hashCode, so
 * changing one after the object is used as a hash key breaks lookups.
 */
@Parcelize
data class YogaEvent(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val restrictions: Restrictions,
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
    override var sportTypes: List<Int> = listOf(),
    override var checkinRestrictions: List<String> = listOf(),
    override var eventGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var comparisonUser: UserStatus? = null,
) : Event(), Parcelable
