/*
 * A sealed set of event failures covering loading, connectivity, joining, leaving and check-in, so
 * callers can handle each case in an exhaustive when.
 */
package com.dradatro.android.events.exceptions

import com.dradatro.android.network.events.domain.EventGroup

sealed class EventsError : Exception() {

    /**
     * Singleton cases carry no data, so one instance serves every throw and matching by is or ==
     * works.
     */
    object NoConnection : EventsError()

    object EventsNotFound : EventsError()

    object EventNotFound : EventsError()

    object EventJoinError : EventsError()

    object EventLeaveError : EventsError()

    object EventJoinInvalidEventGroupError : EventsError()

    /**
     * Carries the rejected type as plain text.
     */
    data class EventTypeIsNotSupportedError(val error: String) : EventsError()

    /**
     * Carries the group restriction that blocked the join.
     */
    data class EventJoinRestrictionGroupError(val restriction: EventGroup.Restriction) :
        EventsError()

    object EventLeaveInvalidEventGroupError : EventsError()

    object EventLeaveUserIsNoParticipatingError : EventsError()

    object EventCheckInInvalidLinkError : EventsError()

    object EventCheckInInvalidTimeError : EventsError()

    object EventCheckInInvalidLocationError : EventsError()

    class OtherError(throwable: Throwable) : EventsError()
}
