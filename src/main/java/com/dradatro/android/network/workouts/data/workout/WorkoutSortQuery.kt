/*
 * Supplies the fixed sort parameter, sort=updated_at, as a single-entry map.
 */
package com.dradatro.android.network.workouts.data.workout

class WorkoutSortQuery {
    val key: String
        get() = "sort"

    val value: String
        get() = "updated_at"

    fun toMap(): HashMap<String, String> {
        return hashMapOf(Pair(key, value))
    }
}
