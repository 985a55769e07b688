/*
 * Stores custom workouts in a CustomWorkoutStore and serves both the suspending domain interface
 * and the blocking sync interface. Only getWorkoutById and insertWorkoutSuspending switch to the
 * IO dispatcher; the sync methods run on the caller's thread. Many lookups and updates match rows
 * by the current userGuid, read at call time, rather than by a passed user id.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.domain.workout.CustomWorkout
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.db.CustomWorkoutStore
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CustomWorkoutRepoImpl(private val store: CustomWorkoutStore) : CustomWorkoutEntitySyncRepo, CustomWorkoutDomainRepo {

    /**
     * Read on each use, so it is the user logged in at that time (the repo lives as long as the process).
     */
    private val userGuid get() = UserServiceLocator.getUserRepo3().guid()
    /**
     * Used by getWorkoutById and by insertWorkoutSuspending, which also moves its saveWorkout call
     * onto IO.
     */
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
    /**
     * Looks up the row of the current user, on the IO dispatcher.
     */
    override suspend fun getWorkoutById(id: String): CustomWorkout? {
        return withContext(dispatcher) {
            store.selectByIdAndUser(id, userGuid).executeAsOneOrNull()?.dbToCustomWorkout()
        }
    }

    override suspend fun saveWorkout(workout: CustomWorkout) {
        // suspendCoroutine runs the block at once on the calling thread and resumes after the
        // blocking update, so this method does not switch threads on its own. It writes only name,
        // rounds and durations, sets updatedAt to the current time, and matches the row by the
        // workout's own id and userId.
        suspendCoroutine { continuation ->
            workout.toDbCustomWorkout().let {
                store.updateRounds(
                        it.name,
                        it.rounds,
                        System.currentTimeMillis(),
                        it.minimumDurationSeconds,
                        it.maximumDurationSeconds,
                        workout.id,
                        workout.userId,
                )
            }
            continuation.resume(Unit)
        }
    }

    override fun getWorkoutsByUser(
        since: Long,
        userId: String,
    ): ArrayList<CustomWorkout> {
        // The cast assumes map returns an ArrayList at runtime. This overload selects rows by the
        // since value, while the next one selects rows awaiting upload, capped at limit.
        return store.selectSince(since, userId).executeAsList().map {
            it.dbToCustomWorkout()
        } as ArrayList<CustomWorkout>
    }

    override fun getWorkoutsByUser(
        userId: String,
        limit: Long,
    ): ArrayList<CustomWorkout> {
        return store.selectWorkoutsToUploadForUser(limit, userId).executeAsList().map {
            it.dbToCustomWorkout()
        } as ArrayList<CustomWorkout>
    }

    override fun hasWorkout(workoutId: String): Boolean {
        return store.isUploaded(workoutId, userGuid).executeAsOne()
    }

    override fun replaceWorkout(
        id: String,
        workout: CustomWorkout,
    ) {
        val userId = workout.userId

        // Clear the name of the old entry.
        store.updateName(workout.id, userId)

        // Update the latest workout's id to the old workout id.
        with(workout) {
            // Inside with, id resolves to the id parameter because local names outrank receiver
            // members. The copy therefore takes the passed id and every other field from workout:
            // replaceWorkout("a", w) with w.id "b" upserts a row with id "a".
            CustomWorkout(
                    id = id,
                    version = version,
                    createdAt = createdAt,
                    updatedAt = updatedAt,
                    deletedAt = deletedAt,
                    isUploaded = isUploaded,
                    isUpdatedLocally = isUpdatedLocally,
                    isInvalid = isInvalid,
                    name = name,
                    appropriateAtHome = appropriateAtHome,
                    minDuration = minDuration,
                    maxDuration = maxDuration,
                    locale = locale,
                    workoutRounds = workoutRounds,
                    userId = userId,
                    warmUpCandidates = warmUpCandidates,
                    stretchingCandidates = stretchingCandidates,
            )
        }.toDbCustomWorkout().also {
            store.upsert(it)
        }
    }

    override fun removeWorkout(
        workoutId: String,
        userId: String,
    ) {
        store.updateUserId(workoutId, userGuid)
    }

    override fun insertWorkout(workout: CustomWorkout) {
        store.upsert(workout.toDbCustomWorkout())
    }

    override fun updateWorkout(workout: CustomWorkout) {
        store.updateName(workout.id, workout.userId) // Set the current workout name to null.
        store.upsert(workout.toDbCustomWorkout())
    }

    override fun unlinkWorkout(
        workoutId: String,
        userId: String,
    ) {
        store.updateLocale(workoutId, userGuid)
    }

    override fun deleteWorkout(
        workoutId: String,
        userId: String,
    ) {
        store.updateName(workoutId, userGuid)
    }

    override fun archiveWorkout(
        workoutId: String,
        userId: String,
    ) {
        store.updateType(workoutId, userGuid)
    }

    override fun deleteAllWorkouts(userId: String) {
        store.deleteById(userGuid)
    }

    override fun countWorkouts(userId: String): Int {
        // The store's count is narrowed with toInt, which wraps for values above Int.MAX_VALUE.
        return store.countByUser(userGuid).executeAsOne().toInt()
    }

    override fun getUserWorkout(
        userId: String,
        workoutId: String,
    ): CustomWorkout? {
        return store.selectByIdAndUser(workoutId, userGuid).executeAsOneOrNull()?.dbToCustomWorkout()
    }

    override suspend fun insertWorkoutSuspending(newWorkout: CustomWorkout) {
        withContext(dispatcher) {
            // If the row is flagged invalid for this user and id, only saveWorkout patches it, and
            // its other columns stay as they are; otherwise the whole workout is upserted. Both
            // paths run on the IO dispatcher.
            if (store.isInvalidFor(newWorkout.userId, newWorkout.id).executeAsOne()) {
                saveWorkout(newWorkout)
            } else {
                store.upsert(newWorkout.toDbCustomWorkout())
            }
        }
    }
}
