/*
 * Describes what every remote event must provide: identity, text and images, times, location, user
 * status, restrictions, group, links, owner and marketing consent. It also derives
 * localizedStartTime and localizedEndTime from startTime and endTime through getLocalDateTime.
 * That conversion adds the device's default zone offset unless isLocalTime says the times are
 * already local.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.location.EventLocationRemote
import com.dradatro.android.network.events.domain.marketing.MarketingConsentRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote
import com.dradatro.android.network.events.domain.user.UserStatusRemote

import java.util.TimeZone

/**
 * Being sealed, its implementations must sit in the same module and package, so a when over
 * EventRemote can be exhaustive.
 */
sealed interface EventRemote {

    var id: String
    val slug: String
    var type: String
    var activityId: String?

    val title: String
    val description: String
    var bannerUrl: String
    var badgeUrl: String

    var sportTypes: List<Int>

    val startTime: Long
    val endTime: Long

    /**
     * Recomputed on every read, so a change of the default time zone shows up straight away.
     */
    val localizedStartTime: Long
        get() = getLocalDateStartTime()
    val localizedEndTime: Long
        get() = getLocalDateEndTime()

    val isVirtual: Boolean
    val isLocalTime: Boolean
    val isChangeMaker: Boolean

    val location: EventLocationRemote?

    val state: String
    var userStatus: UserStatusRemote?
    var comparisonUser: UserStatusRemote?

    val restrictions: RestrictionsRemote?
    var checkinRestrictions: List<String>

    var eventGroup: EventGroupRemote?

    var checkInLink: String
    var countryLeaderboardLink: String

    var ownerId: String
    var ownerGroupId: String

    /**
     * Example: with isLocalTime false, millis 0 and a zone at UTC+2, getOffset returns 7,200,000,
     * so the result is 7,200,000; with isLocalTime true, 0 comes back unchanged. The offset is
     * taken at that instant, so daylight saving on that date is included.
     */
    private fun getLocalDateTime(timezone: TimeZone, millis: Long): Long =
            if (isLocalTime) millis else millis + timezone.getOffset(millis)

    /**
     * The getters call these without an argument, so they use TimeZone.getDefault().
     */
    private fun getLocalDateEndTime(timezone: TimeZone = TimeZone.getDefault()): Long = getLocalDateTime(timezone, endTime)
    private fun getLocalDateStartTime(timezone: TimeZone = TimeZone.getDefault()): Long = getLocalDateTime(timezone, startTime)
    var marketingConsent: MarketingConsentRemote?
}
