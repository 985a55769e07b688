/*
 * Sealed set of failures for event operations, so a `when` over them can cover every case. Most
 * cases are singleton objects compared by identity. The data classes carry a message or a group
 * restriction, and `fromException` funnels any other exception into `OtherError`.
 */
package com.dradatro.android.events.domain.entities

import com.dradatro.android.events.domain.entities.groups.EventGroup

sealed class EventsError : Exception() {
    companion object {
        /**
         * An existing EventsError passes through unchanged, so converting twice never nests
         * `OtherError`.
         */
        fun fromException(e: Exception): EventsError = if (e is EventsError) e else OtherError(e)
    }

    // Offline
    object NoConnection : EventsError()

    // Not Found
    object EventsNotFound : EventsError()
    object EventNotFound : EventsError()

    object EventJoinError : EventsError()
    object EventLeaveError : EventsError()
    object NotAllowedToSeeThisInfo : EventsError()
    object EventJoinInvalidEventGroupError : EventsError()
    data class EventTypeIsNotSupportedError(val error: String) : EventsError()
    data class EventJoinRestrictionGroupError(val restriction: EventGroup.Restriction) : EventsError()

    // Leave
    object EventLeaveInvalidEventGroupError : EventsError()
    object EventLeaveUserIsNoParticipatingError : EventsError()

    // Check-in
    object EventCheckInInvalidLinkError : EventsError()
    object EventCheckInInvalidTimeError : EventsError()
    object EventCheckInInvalidLocationError : EventsError()

    // Other Error
    class OtherError(error: Exception) : EventsError()
}
