/*
 * Fetches the user's most recently started workout as a Workout.Row, optionally limited to one
 * type, or null when none exists or no cursor comes back.
 */
package com.dradatro.android.results.features.workout.db

import com.dradatro.android.results.features.workout.db.tables.Workout

class LastWorkoutFlow(
    private val manager: CoWorkoutContentProviderManager,
    private val userId: String,
    private val type: String?
) : () -> Workout.Row? {

    override fun invoke(): Workout.Row? {
        var lastWorkout: Workout.Row? = null
        val query: String
        val args: Array<String>

        // A null or empty type matches any type. In the else branch Kotlin knows type is non-null,
        // so the arguments form an Array<String>.
        if (type.isNullOrEmpty()) {
            query = "user_id=? ORDER BY startTimestamp DESC LIMIT 1"
            args = arrayOf(userId)
        } else {
            query = "user_id=? AND type=? ORDER BY startTimestamp DESC LIMIT 1"
            args = arrayOf(userId, type)
        }

        manager.contentResolver.query(manager.contentUri, Workout.Table.COLUMNS, query, args, null)?.use { cursor ->
            lastWorkout = if (cursor.moveToFirst()) {
                Workout.Row.fromCursor(cursor)
            } else {
                null
            }
        }
        return lastWorkout
    }
}
