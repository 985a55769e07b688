/*
 * Defines the sealed, Parcelable root of the event hierarchy. Its direct subclasses, such as
 * Challenge and DistanceEvent, must live in this package and module. It only declares abstract
 * properties, so each concrete subclass supplies their storage and its own Parcelable
 * implementation.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcelable

import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * Properties declared var, such as id, type and userStatus, can be reassigned on an existing
 * instance. Properties declared val are fixed once the instance is built.
 */
sealed class Event : Parcelable {
    abstract var badgeUrl: String
    abstract var bannerUrl: String
    abstract var checkInLink: String
    abstract var checkinRestrictions: List<String>
    abstract var comparisonUser: UserStatus?
    abstract var countryLeaderboardLink: String
    abstract val description: String
    abstract val endTime: Long
    abstract val endTimeTimezoneOffset: Long
    abstract var eventGroup: EventGroup?
    abstract var id: String
    abstract val isChangeMaker: Boolean
    abstract val isLocalTime: Boolean
    abstract val isVirtual: Boolean
    abstract val location: EventLocation?
    abstract var marketingConsent: MarketingConsent?
    abstract var ownerGroupId: String
    abstract var ownerId: String
    abstract val restrictions: Restrictions?
    abstract val slug: String
    abstract var sportTypes: List<Int>
    abstract val startTime: Long
    abstract val startTimeTimezoneOffset: Long
    abstract val state: String
    abstract val title: String
    abstract var type: String
    abstract var userStatus: UserStatus?
}
