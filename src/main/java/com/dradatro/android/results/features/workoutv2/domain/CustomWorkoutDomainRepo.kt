package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.domain.workout.CustomWorkout

/**
 * Suspending counterpart of CustomWorkoutEntitySyncRepo; CustomWorkoutRepoImpl implements both.
 */
interface CustomWorkoutDomainRepo {

    /**
     * Returns the user's workout with the given [id] from the local storage. Or `null` if none was found.
     */
    suspend fun getWorkoutById(id: String): CustomWorkout?

    /**
     * Add [newWorkout] to the local storage or perform an update, should an entry with the same ID already exist.
     */
    suspend fun insertWorkoutSuspending(newWorkout: CustomWorkout)

    /**
     * Use [workout] to perform an update of an already existing entry with the same ID.
     */
    suspend fun saveWorkout(workout: CustomWorkout)
}
