/*
 * Holds one running event as a data class that implements every abstract member of
 * DistanceEventRemote, including its distance. Only slug, state, title, description, start and end
 * times, location, restrictions, the change-maker and virtual flags, and distance must be passed.
 * Everything else defaults to false, an empty string, an empty list or null.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.marketing.MarketingConsentRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote
import com.dradatro.android.network.events.domain.user.UserStatusRemote

/**
 * Every var here is part of equals and hashCode, so changing one, such as setting id after the
 * event is stored in a HashSet, gives a new hash and the set can no longer find it.
 */
data class RunningEventRemote(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val endTime: Long,
    override val isLocalTime: Boolean = false,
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
    override val distance: Float,
    override var activityId: String? = null,
) : DistanceEventRemote()
