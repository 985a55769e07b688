/*
 * Defines the shared parcelable contract for an event and derives display and eligibility values
 * from its raw fields. Implementations supply the data and the default methods combine it.
 * Check-in availability depends on the event group's participation flag plus a non-empty link.
 * Start and end times are shifted into the device's default time zone unless the event already
 * uses local time.
 */
package com.dradatro.android.events.domain.entities.events

import android.content.Context
import android.os.Parcelable
import android.text.format.DateUtils
import android.webkit.URLUtil
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus
import java.util.TimeZone

interface Event : Parcelable {
    val slug: String
    val title: String
    val description: String
    val startTime: Long
    val endTime: Long
    val isLocalTime: Boolean
    val location: EventLocation?
    val isChangeMaker: Boolean
    val isVirtual: Boolean
    var restrictions: Restrictions?
    val id: String
    val type: String
    val ownerGroupId: String
    val badgeUrl: String
    val bannerUrl: String
    val checkInLink: String
    val countryLeaderboardLink: String
    val sportTypes: List<Int>
    val checkinRestrictions: List<String>
    var eventGroup: EventGroup?
    val userStatus: UserStatus?
    val marketingConsent: MarketingConsent?
    var comparisonUser: UserStatus?

    fun formatStartDate(context: Context): String =
        DateUtils.formatDateTime(context, startTime, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_YEAR)

    /**
     * True only when the user's group participates (see hasGroup) and a check-in link is present,
     * so an empty link turns check-in off even for participants.
     */
    fun hasCheckIn(): Boolean = hasGroup() && checkInLink.isNotEmpty()

    /**
     * Because && binds tighter than ||, a location passes either as a virtual event with a valid
     * URL or as any event whose coordinates are both non-zero. A null location yields false.
     */
    fun hasValidLocation(): Boolean = location?.let {
        isVirtual && URLUtil.isValidUrl(it.url) ||
                it.latitude != 0f && it.longitude != 0f
    } ?: false

    /**
     * For non-local times, the default zone's offset at that instant is added. For example, a
     * startTime of 1,000,000 in a +2h zone (offset 7,200,000 ms) gives 8,200,000, while local
     * times pass through unchanged.
     */
    val localizedStartTime: Long
        get() = TimeZone.getDefault().let {
            if (!isLocalTime) startTime + it.getOffset(startTime) else startTime
        }

    val localizedEndTime: Long
        get() = TimeZone.getDefault().let {
            if (!isLocalTime) endTime + it.getOffset(endTime) else endTime
        }

    /**
     * Returns text such as "52.5,13.4", or null when either coordinate is exactly 0f, so a point
     * on the equator or the prime meridian is treated as having no coordinates.
     */
    fun getCoordinates(): String? {
        if (location == null || location?.latitude == 0f || location?.longitude == 0f) return null
        return "${location?.latitude},${location?.longitude}"
    }

    fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>)

    fun hasGroup() = eventGroup?.isParticipating == true
}
