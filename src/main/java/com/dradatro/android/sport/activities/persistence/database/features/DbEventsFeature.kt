/*
 * Stored events, each with id, type and an owner holding its own id and type.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbEventsFeature(val events: List<Event>) {
    data class Event(val id: String,
                     val type: String,
                     val owner: Owner) {
        data class Owner(val id: String, val type: String)
    }
}
