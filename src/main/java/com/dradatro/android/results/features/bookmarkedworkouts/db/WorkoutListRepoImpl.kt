/*
 * Exposes the workout ids saved in one list as a stream. The SQLDelight query becomes a Flow that
 * emits again when the queried data changes, and each emission is reduced to its workoutId values.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.db

import com.dradatro.android.results.co.RtDispatchers
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class WorkoutListRepoImpl(
    private val workoutListStore: WorkoutListStore,
    private val dispatcher: CoroutineDispatcher = RtDispatchers.b
) : WorkoutListRepo {
    /**
     * withContext covers only the building of the cold Flow; the query itself runs when the
     * returned Flow is collected.
     */
    override suspend fun getWorkoutIdsByListId(listId: String): Flow<List<String>> = withContext(dispatcher) {
        workoutListStore.selectWorkoutsFromList(listId)
            .asFlow()
            .mapToList()
            .map { workoutLinks ->
                workoutLinks.map { it.workoutId }
            }
    }
}
