/*
 * Reads base workouts from the base workout store on the IO dispatcher and maps each row to the
 * domain type. The Rx method wraps the suspend lookup, and observe turns the count query into a
 * flow.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.db.suspendAsList
import com.dradatro.android.results.db.suspendAsOneOrNull
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.workoutv2.db.BaseWorkoutStore
import com.squareup.sqldelight.runtime.coroutines.asFlow
import io.reactivex.Maybe
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.withContext

internal class AllWorkoutRepoImpl(
    private val baseWorkoutStore: BaseWorkoutStore
) : AllWorkoutRepo {

    override suspend fun getWorkoutById(id: String): BaseWorkout? = withContext(RtDispatchers.io) {
        baseWorkoutStore
            .selectById(id)
            .suspendAsOneOrNull { dbBaseWorkout -> dbBaseWorkout.toBaseWorkout() }
    }

    override fun getWorkoutByIdRx(id: String): Maybe<BaseWorkout?> {
        return rxMaybe(RtDispatchers.io) {
            getWorkoutById(id)
        }
    }

    override suspend fun getWorkoutsByIds(ids: List<String>) = withContext(RtDispatchers.io) {
        // Maps each id to its position so results follow the caller's order; for ids [b, a] the
        // row for a sorts after b. A duplicate id keeps its last position.
        val idsWithIdx: Map<String, Int> = ids.withIndex().map { it.value to it.index }.toMap()
        baseWorkoutStore
            .selectByIds(ids)
            .suspendAsList { dbBaseWorkout -> dbBaseWorkout.toBaseWorkout() }
            .sortedBy { workout -> idsWithIdx[workout.id] }
    }

    override suspend fun observe() = withContext(RtDispatchers.io) {
        // Emits Unit whenever the count query reports a change, not the count itself.
        baseWorkoutStore.count()
            .asFlow()
            .map { Unit }
    }
}
