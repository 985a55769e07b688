/*
 * Lists the event statuses a user can have; UserStatus stores each one in a Parcel by its constant
 * name.
 */
package com.dradatro.android.events.domain.entities.user

enum class EventsUserStatus(value: String) {
    JOINED("joined"),
    PARTICIPATING("participating"),
    COMPLETED("completed"),
    FAILED("failed"),
    QUIT("quit"),
    INVALID("invalid")
}
