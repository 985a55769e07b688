/*
 * Connects local custom workouts to the entity sync. It reads the current user's workouts and tags
 * each with a POST, PATCH or DELETE operation for upload. It also applies downloaded
 * NetworkCustomWorkout objects through CustomWorkoutEntitySyncRepo. Each user-scoped call compares
 * the caller's userId with the signed-in user's guid, records a monitoring event on a mismatch,
 * and then queries with the guid. runInTransaction wraps the sync's work in a training database
 * transaction.
 */
package com.dradatro.android.results.features.workoutv2.sync

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.entitysync.NetworkOperationType
import com.dradatro.android.entitysync.entity.EntityStore
import com.dradatro.android.entitysync.entity.UploadEntity
import com.dradatro.android.network.workouts.domain.NetworkCustomWorkout
import com.dradatro.android.results.db.TrainingDatabase
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workoutv2.domain.CustomWorkoutEntitySyncRepo
import com.dradatro.android.results.features.workoutv2.domain.networkToCustomWorkout
import com.dradatro.android.results.features.workoutv2.domain.toNetworkCustomWorkout
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import java.util.UUID

class CustomWorkoutEntityStore : EntityStore<NetworkCustomWorkout> {

    /**
     * These are resolved once when the store is constructed, so the locators must be ready before
     * an instance is created.
     */
    private val userRepo: UserRepo = UserServiceLocator.userRepo()
    private val syncRepo: CustomWorkoutEntitySyncRepo = Locator.instance.workoutLocator.customWorkoutRepo
    private val database: TrainingDatabase = Locator.instance.trainingDatabase

    // Reports when the given user id differs from the current user's guid
    private fun assertSameUser(userId: String, guid: String) {
        // A mismatch is only recorded, never thrown. Callers carry on with the guid, so the passed
        // userId never reaches the repository.
        if (userId != guid) {
            APMUtils.recordCustomEvent(
                "wrong_user_id_used", null,
                mapOf("user_id" to userId, "user_guid" to guid)
            )
        }
    }

    override fun countEntities(userId: String): Int {
        assertSameUser(userId, userRepo.guid())
        return syncRepo.countWorkouts(userId = userRepo.guid())
    }

    override fun getEntities(userId: String): List<UploadEntity<NetworkCustomWorkout>> {
        assertSameUser(userId, userRepo.guid())
        // At most 50 workouts are read per call. deletedAt is checked first, so a deleted workout
        // is sent as DELETE even if it was uploaded. An uploaded workout is sent as PATCH, and any
        // other workout as POST.
        return syncRepo.getWorkoutsByUser(userId = userRepo.guid(), limit = 50).map { workout ->
            val op = when {
                workout.deletedAt != null -> NetworkOperationType.DELETE
                workout.isUploaded -> NetworkOperationType.PATCH
                else -> NetworkOperationType.POST
            }
            UploadEntity(op, workout.toNetworkCustomWorkout())
        }
    }

    override fun runInTransaction(function: () -> Unit) {
        // The block runs inside database.transaction, so the repository calls it makes share that
        // transaction.
        database.transaction {
            function.invoke()
        }
    }

    override fun deleteAllForUser(userId: String) {
        assertSameUser(userId, userRepo.guid())
        syncRepo.deleteAllWorkouts(userId = userRepo.guid())
    }

    override fun insertLocal(entity: NetworkCustomWorkout) {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // The network workout is converted to the local model and written through updateWorkout.
        syncRepo.updateWorkout(workout = networkCustomWorkout.networkToCustomWorkout())
    }

    override fun replaceLocal(entity: NetworkCustomWorkout) {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // This removes the local workout with the entity's id under the current user's guid.
        syncRepo.deleteWorkout(workoutId = networkCustomWorkout.id, userId = userRepo.guid())
    }

    override fun findEntity(userId: String, id: String, gv: String): NetworkCustomWorkout? {
        assertSameUser(userId, userRepo.guid())
        // This returns null when the current user has no workout with this id.
        return syncRepo.getUserWorkout(userId = userRepo.guid(), workoutId = id)?.toNetworkCustomWorkout()
    }

    override fun insert(entity: NetworkCustomWorkout) {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // This archives the workout with the entity's id for the current user.
        syncRepo.archiveWorkout(workoutId = networkCustomWorkout.id, userId = userRepo.guid())
    }

    override fun update(entity: NetworkCustomWorkout) {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // This unlinks the workout with the entity's id for the current user.
        syncRepo.unlinkWorkout(workoutId = networkCustomWorkout.id, userId = userRepo.guid())
    }

    override fun delete(entity: NetworkCustomWorkout) {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // This removes the workout with the entity's id for the current user.
        syncRepo.removeWorkout(workoutId = networkCustomWorkout.id, userId = userRepo.guid())
    }

    override fun hasPendingChanges(entity: NetworkCustomWorkout): Boolean {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // The lookup uses the userId carried in the entity, not the current guid. A workout that
        // isn't found counts as having no pending changes.
        return syncRepo.getUserWorkout(userId = networkCustomWorkout.userId, workoutId = networkCustomWorkout.id)
            ?.isUpdatedLocally ?: false
    }

    override fun markSynced(entity: NetworkCustomWorkout) {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // The converted workout is stored under a freshly generated random UUID on every call.
        syncRepo.replaceWorkout(
            id = UUID.randomUUID().toString(),
            workout = networkCustomWorkout.networkToCustomWorkout()
        )
    }

    override fun replaceForUser(userId: String, entity: NetworkCustomWorkout) {
        val networkCustomWorkout = entity as NetworkCustomWorkout
        // The workout is inserted only when no workout with this id exists. An existing one is
        // left as it is, and userId is not consulted.
        if (!syncRepo.hasWorkout(workoutId = networkCustomWorkout.id)) {
            syncRepo.insertWorkout(networkCustomWorkout.networkToCustomWorkout())
        }
    }
}
