/*
 * Declares read access to base workouts by id, singly as a suspend call or RxJava Maybe, in
 * batches, and as a change signal.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.domain.workout.BaseWorkout
import io.reactivex.Maybe
import kotlinx.coroutines.flow.Flow

interface AllWorkoutRepo {

    suspend fun getWorkoutById(id: String): BaseWorkout?

    fun getWorkoutByIdRx(id: String): Maybe<BaseWorkout?>

    suspend fun getWorkoutsByIds(ids: List<String>): List<BaseWorkout>

    suspend fun observe(): Flow<Unit>
}
