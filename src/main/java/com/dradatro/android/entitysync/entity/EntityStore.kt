package com.dradatro.android.entitysync.entity

import com.dradatro.android.entitysync.data.BaseEntity

/**
 * Provides management capabilities for [BaseEntity] classes on the local database.
 */
@Suppress("NewApi")
interface EntityStore<T : BaseEntity> {

    /**
     * Returns the local count of [BaseEntity] objects for a specific [userId].
     */
    fun countEntities(userId: String): Int

    /**
     * Returns the local list of [BaseEntity] objects for a specific [userId].
     */
    fun getEntities(userId: String): List<UploadEntity<T>>

    /**
     * Perform a [block] of operations in a transaction handled by the database.
     * If an [SQLiteException] is thrown within the transaction, an error is thrown, e.g. because of a version conflict
     * or for writing a corrupted db to disk, the transaction should be retried until
     * it works, or we reach the max allowed retries.
     */
    fun runInTransaction(block: () -> Unit)

    /**
     * Removes all objects locally for a specific [userId].
     */
    fun deleteAllForUser(userId: String)

    /**
     * Stores a given entity locally.
     */
    fun insertLocal(entity: T)

    /**
     * Stores a given entity locally, overwriting any other entity with the same identifier ([BaseEntity.id]).
     */
    fun replaceLocal(entity: T)

    /**
     * Retrieves a given entity locally.
     *
     * @param userId The userId of the local entity to find.
     * @param entityId The unique identifier of the entity to find.
     * @param entityType The type of the entity to find.
     */
    fun findEntity(userId: String, entityId: String, entityType: String): T?

    /**
     * Stores a given remote entity item. Called when receiving objects from a sync
     */
    fun insert(entity: T)

    /**
     * Update an existing entity.
     */
    fun update(entity: T)

    /**
     * Deletes a given remote entity if found.
     * This means deleting the entity without an extra mark for a deleted flag.
     */
    fun delete(entity: T)

    /**
     * Checks if there's pending changes for a given locally stored entity.
     */
    fun hasPendingChanges(entity: T): Boolean

    /**
     * Marks a given entity as synced.
     */
    fun markSynced(entity: T)

    /**
     * Replaces a given entity (stored locally) with its remote object.
     */
    fun replaceForUser(userId: String, entity: T)
}
