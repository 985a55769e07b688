/*
 * Implements the repo by turning the store's link query into a flow that emits the list's workout
 * ids again each time the query is notified of a change.
 */
package com.dradatro.android.results.features.workoutlist.db

import com.dradatro.android.results.co.RtDispatchers
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class WorkoutListRepoImpl(private val store: WorkoutListStore) : WorkoutListRepo {
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    override suspend fun getWorkoutIdsByListId(workoutListId: String): Flow<List<String>> = withContext(dispatcher) {
        // withContext covers only building the flow, not collecting it. Each emitted row list is
        // reduced to its workoutId values in the query's row order.
        store.selectWorkoutLink(workoutListId).asFlow().mapToList().map { it.map { workoutLink -> workoutLink.workoutId } }
    }
}
