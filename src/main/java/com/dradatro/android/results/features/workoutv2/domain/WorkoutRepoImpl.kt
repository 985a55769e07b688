/*
 * Loads workouts from the workout store on the IO dispatcher and maps each row to a domain
 * workout. The ids for a random warm-up come from constants rather than from the database.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.db.suspendAsList
import com.dradatro.android.results.db.suspendAsOneOrNull
import com.dradatro.android.results.features.workoutv2.WorkoutConstants
import com.dradatro.android.results.features.workoutv2.db.WorkoutStore
import kotlinx.coroutines.withContext

class WorkoutRepoImpl(private val workoutStore: WorkoutStore) : WorkoutRepo {

    override suspend fun getWorkouts(ids: List<String>) = withContext(RtDispatchers.io) {
        // Keeps the result in the same order as the requested ids
        val ordered = ids.withIndex().associate { it.value to it.index }
        // For ids [b, a] the map is {b: 0, a: 1}, so rows returned as a, b are sorted to b, a.
        // With a duplicated id, the map keeps its last index.
        workoutStore.selectByIds(ids).suspendAsList { it.toWorkout() }.sortedBy { ordered[it.id] }
    }

    override suspend fun getWorkout(id: String) = withContext(RtDispatchers.io) {
        // This returns null when no row has this id.
        workoutStore.selectById(id).suspendAsOneOrNull { it.toWorkout() }
    }

    // The warm-up ids come from constants, not from the store.
    override suspend fun getWorkoutIds() = withContext(RtDispatchers.io) {
        WorkoutConstants.randomWarmUpKeys
    }
}
