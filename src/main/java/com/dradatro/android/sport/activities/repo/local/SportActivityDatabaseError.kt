/*
 * Database errors for sport activities; NotFound puts the missing activity's id in its message.
 */
package com.dradatro.android.sport.activities.repo.local

sealed class SportActivityDatabaseError(message: String) : Exception(message) {
    class NotFound(sportActivityId: String) : SportActivityDatabaseError(
        "SportActivity with id '$sportActivityId' is not persisted in the database"
    )
}
