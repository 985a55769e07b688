/*
 * Holds one workout event as a data carrier that satisfies the EventRemote contract, nesting
 * location, restrictions, group, user status and marketing consent objects. The eleven leading
 * properties are read-only, have no defaults and must be passed at construction; location may be
 * null. The rest are mutable and default to empty strings, empty lists or null.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.marketing.MarketingConsentRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote
import com.dradatro.android.network.events.domain.user.UserStatusRemote

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, mutable
 * ones included. Setting id or userStatus after construction therefore changes equality and hash
 * results.
 */
data class WorkoutEventRemote(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val endTime: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocationRemote?,
    override val restrictions: RestrictionsRemote,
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
    override var eventGroup: EventGroupRemote? = null,
    override var userStatus: UserStatusRemote? = null,
    override var marketingConsent: MarketingConsentRemote? = null,
    override var comparisonUser: UserStatusRemote? = null,
    override var activityId: String? = null
) : EventRemote
