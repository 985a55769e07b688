package com.dradatro.android.events.data

import android.os.Parcelable
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * Parcelable so an event can travel in a Bundle or Intent. Only the event group and the check-in
 * link can be changed after creation.
 */
interface BaseEvent : Parcelable {
    val id: String?
    val ownerId: String?
    val slug: String?
    val title: String?
    val type: String?
    val sportTypes: List<Int>?
    val description: String?
    val startTime: Long
    val startTimeTimezoneOffset: Long
    val isLocalTime: Boolean
    val bannerUrl: String?
    var eventGroup: EventGroup?
    val location: Location?
    val isVirtual: Boolean
    val isChangeMaker: Boolean
    val restrictions: Restrictions?
    val endTime: Long
    val endTimeTimezoneOffset: Long
    val checkInRestrictions: List<String>?
    var checkInLink: String?
    val state: String?
    val marketingConsent: MarketingConsent?
}
