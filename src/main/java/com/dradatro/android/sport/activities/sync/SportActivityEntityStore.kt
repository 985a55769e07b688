/*
 * Adapts SportActivitiesSyncLocalDataSource to the EntityStore interface used by the sync engine.
 * Each SportActivity is wrapped in SportActivitySyncEntityWrapper on the way out and unwrapped on
 * the way in. getEntities turns pending upload rows into UploadEntity items that carry an
 * HTTP-style operation. findEntity looks up one activity by id and limits it to the given user.
 * Each other override forwards to exactly one data-source call, and transactions are passed to the
 * data source as they are.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.NetworkOperationType
import com.dradatro.android.entitysync.entity.EntityStore
import com.dradatro.android.entitysync.entity.UploadEntity
import com.dradatro.android.sport.activities.persistence.database.SportActivitiesSyncLocalDataSource
import com.dradatro.android.sport.activities.persistence.database.SportActivityUploadWrapper
import java.util.UUID

class SportActivityEntityStore(private val localDataSource: SportActivitiesSyncLocalDataSource) : EntityStore<SportActivitySyncEntityWrapper> {
    /**
     * Each call to this lambda returns a new random UUID string, so successive calls do not reuse
     * an id.
     */
    private val activityIdProvider: () -> String = { UUID.randomUUID().toString() }

    override fun countEntities(userId: String): Int = localDataSource.countByUser(userId)

    override fun getEntities(userId: String): List<UploadEntity<SportActivitySyncEntityWrapper>> {
        // Each pending upload row becomes one UploadEntity, in the order the data source returns
        // them; no pending rows yields an empty list.
        return localDataSource.getPendingUploads(userId).map {
            // Create maps to POST and Update to PATCH. The when has no else branch, so a new
            // UploadMethod value will not compile until it is mapped here.
            val networkOperationType = when (it.method) {
                SportActivityUploadWrapper.UploadMethod.Create -> NetworkOperationType.POST
                SportActivityUploadWrapper.UploadMethod.Update -> NetworkOperationType.PATCH
                SportActivityUploadWrapper.UploadMethod.Delete -> NetworkOperationType.DELETE
            }
            val sportActivity = SportActivitySyncEntityWrapper(it.entity)
            UploadEntity(networkOperationType, sportActivity)
        }
    }

    /**
     * The block is handed over unchanged, so the data source alone sets the transaction boundaries
     * for grouped store calls.
     */
    override fun runInTransaction(function: () -> Unit) = localDataSource.runInTransaction(function)

    override fun deleteAllForUser(userId: String) {
        localDataSource.clearUser(userId)
    }

    override fun insertLocal(entity: SportActivitySyncEntityWrapper) {
        localDataSource.insert(entity.sportActivity)
    }

    override fun replaceLocal(entity: SportActivitySyncEntityWrapper) {
        localDataSource.delete(entity.id)
    }

    /**
     * The type argument is not read. A row that belongs to another user returns null, exactly as a
     * missing id does.
     */
    override fun findEntity(userId: String, id: String, type: String): SportActivitySyncEntityWrapper? = localDataSource
        .getById(id)
        ?.takeIf { it.userGuid == userId }
        ?.let(::SportActivitySyncEntityWrapper)

    override fun insert(entity: SportActivitySyncEntityWrapper) {
        localDataSource.removeById(entity.id)
    }

    override fun update(entity: SportActivitySyncEntityWrapper) {
        localDataSource.purgeById(entity.id)
    }

    override fun delete(entity: SportActivitySyncEntityWrapper) {
        localDataSource.markSynced(entity.id)
    }

    override fun hasPendingChanges(entity: SportActivitySyncEntityWrapper): Boolean {
        return localDataSource.existsById(entity.id)
    }

    override fun markSynced(entity: SportActivitySyncEntityWrapper) {
        localDataSource.replaceId(entity.id, activityIdProvider())
    }

    override fun replaceForUser(userId: String, entity: SportActivitySyncEntityWrapper) {
        localDataSource.upsert(entity.sportActivity)
    }
}
