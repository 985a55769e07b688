package com.dradatro.android.network.events.data.user

enum class EventsUserStatus(val type: String) {
    JOINED("joined"),
    PARTICIPATING("participating"),
    COMPLETED("completed"),
    FAILED("failed"),
    QUIT("quit"),
    INVALID("invalid");

    companion object {
        /**
         * Parses a status string to exactly one status.
         * @param status the status string, matched ignoring case
         * @return one status, or in case of any failure the [INVALID] status
         */
        fun parseString(status: String?): EventsUserStatus {
            var result: EventsUserStatus? = null
            var listFilled = false
            val values = values()
            var i = 0
            val length = values.size
            while (i < length && !listFilled) {
                val possibleStatus = values[i]
                // A null status never matches, so null and unrecognised strings both end as
                // INVALID.
                if (possibleStatus.type.equals(status, ignoreCase = true)) {
                    // A second match yields INVALID rather than the first hit. The current types
                    // are all distinct, so only a case-insensitive duplicate triggers this.
                    if (result != null) {
                        // there is a collision, set it as invalid
                        result = INVALID
                        listFilled = true
                    } else {
                        result = possibleStatus
                    }
                }
                i++
            }
            return result ?: INVALID
        }
    }
}
