/*
 * Lists the states a reservation for an event can be in.
 */
package com.lorvidex.events.model

enum class EventReservationStatusModel {
    SignedUp,
    Won,
    Lost,
    WaitingList,
    NotSignedUp
}
