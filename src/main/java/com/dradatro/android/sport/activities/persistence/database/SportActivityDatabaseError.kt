/*
 * Holds the sport activity database errors; NotFound puts the missing id into its exception
 * message.
 */
package com.dradatro.android.sport.activities.persistence.database

sealed class SportActivityDatabaseError(message: String) : Exception(message) {
    class NotFound(sportActivityId: String) : SportActivityDatabaseError(
            "SportActivity with id '$sportActivityId' is not persisted in the database"
        )
}
