/*
 * Lists six event actions, such as joining, leaving waitlists or favouriting.
 */
package com.lorvidex.events.data

enum class ResultType {
    JoinEvent,
    LeaveEvent,
    JoinWaitlist,
    LeaveWaitlist,
    CancelReservation,
    ToggleEventFavorite
}
