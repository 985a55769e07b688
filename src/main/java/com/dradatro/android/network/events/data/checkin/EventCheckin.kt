/*
 * Holds one check-in: the check-in time and its timezone offset, an optional location, the event
 * id and type, and the user id.
 */
package com.dradatro.android.network.events.data.checkin

data class EventCheckin(
    val checkinTime: Long,
    val checkinTimeTimezoneOffset: Long,
    val location: EventCheckinLocation?,
    val eventId: String?,
    val eventType: String?,
    val userId: Long
)
