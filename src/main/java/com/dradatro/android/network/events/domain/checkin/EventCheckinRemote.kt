/*
 * Bundles one check-in's time, time offset, location, event identifiers and user identifier.
 */
package com.dradatro.android.network.events.domain.checkin

data class EventCheckinRemote(
        val checkinTime: Long,
        val checkinTimeTimezoneOffset: Long,
        val location: EventCheckinLocationRemote?,
        val eventId: String,
        val eventType: String,
        val userId: Long
)
