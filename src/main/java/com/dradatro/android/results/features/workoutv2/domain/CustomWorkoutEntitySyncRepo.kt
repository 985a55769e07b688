package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.domain.workout.CustomWorkout

/**
 * Blocking operations used for entity sync. None of them suspend, so the caller decides which
 * thread they run on.
 */
interface CustomWorkoutEntitySyncRepo {

    /**
     * Returns an ArrayList of [CustomWorkout] objects of the user with the given [userId], selected by the given [since].
     */
    fun getWorkoutsByUser(since: Long, userId: String): ArrayList<CustomWorkout>

    /**
     * Returns at most [limit] of the user's [CustomWorkout]s that still wait for their upload.
     */
    fun getWorkoutsByUser(userId: String, limit: Long): ArrayList<CustomWorkout>

    /**
     * Returns `true` if the user has a workout with the given [workoutId].
     */
    fun hasWorkout(workoutId: String): Boolean

    /**
     * Override a workout with the given [CustomWorkout.id][id] with the given [CustomWorkout]'s data.
     */
    fun replaceWorkout(id: String, workout: CustomWorkout)

    /**
     * Mark the [CustomWorkout] as uploaded.
     */
    fun removeWorkout(workoutId: String, userId: String)

    /**
     * Add the given [CustomWorkout] to the local database.
     */
    fun insertWorkout(workout: CustomWorkout)

    /**
     * Update the local [CustomWorkout] that is identified by the given [CustomWorkout.id][workout] with the given [CustomWorkout]'s data.
     */
    fun updateWorkout(workout: CustomWorkout)

    /**
     * Unlink the given `workoutId` from the user.
     */
    fun unlinkWorkout(workoutId: String, userId: String)

    fun deleteWorkout(workoutId: String, userId: String)

    /**
     * Mark the [CustomWorkout] associated with the given `workoutId` as archived.
     */
    fun archiveWorkout(workoutId: String, userId: String)

    /**
     * Delete all the [CustomWorkout]s for the user with the given `userId`.
     */
    fun deleteAllWorkouts(userId: String)

    /**
     * Return how many [CustomWorkout]s the user has.
     */
    fun countWorkouts(userId: String): Int

    /**
     * Get a [CustomWorkout] via its id for a specific user id.
     *
     * Should return `null` if no [CustomWorkout] was found with the given params.
     */
    fun getUserWorkout(userId: String, workoutId: String): CustomWorkout?
}
