/*
 * Declares the lookup that streams the workout ids linked to one workout list.
 */
package com.dradatro.android.results.features.workoutlist.db

import kotlinx.coroutines.flow.Flow

interface WorkoutListRepo {
    suspend fun getWorkoutIdsByListId(workoutListId: String): Flow<List<String>>
}
