/*
 * Maps lowercase status strings to enum constants, with INVALID as the fallback for unmatched
 * input.
 */
package com.dradatro.android.network.events.domain.user

enum class EventsUserStatus(val type: String) {
    JOINED("joined"),
    PARTICIPATING ("participating"),
    COMPLETED("completed"),
    FAILED("failed"),
    QUIT("quit"),
    INVALID("invalid");

    companion object {
        /**
         * Matching ignores case, so "Joined" gives JOINED; if two constants shared one type
         * string, the second match clears the result and INVALID is returned.
         */
        fun parseString(stringValue: String) : EventsUserStatus {
            var foundValue = false
            var state: EventsUserStatus? = null
            for (status in EventsUserStatus.values()) {
                if (status.type.equals(stringValue, true)) {
                    if (!foundValue) {
                        foundValue = true
                        state = status
                    } else {
                        state = null
                        break
                    }
                }
            }
            return state ?: INVALID
        }
    }
}
