package com.dradatro.android.network.events.domain.user

/**
 * type is the wire string that parseString matches case-insensitively; it differs from the
 * constant name.
 */
enum class EventsUserStatusRemote(val type: String) {
    JOINED("joined"),
    PARTICIPATING("participating"),
    COMPLETED("completed"),
    FAILED("failed"),
    QUIT("quit"),
    INVALID("invalid");

    companion object {
        // Falls back to INVALID when no type or more than one type matches
        fun parseString(value: String?): EventsUserStatusRemote {
            return values().singleOrNull { it.type.equals(value, ignoreCase = true)} ?: INVALID
        }
    }
}
