/*
 * Fixes every upload-side member of the entity store to an empty result or a no-op, so subclasses
 * only supply lookup, local writes, replacement and transactions.
 */
package com.dradatro.android.entitysync.entity

import com.dradatro.android.entitysync.data.BaseEntity

@Suppress("UNUSED_PARAMETER")
abstract class DownloadOnlyEntityStore<T : BaseEntity> : EntityStore<T> {

    /**
     * A zero count and an empty list mean nothing is ever offered for upload, and
     * hasPendingChanges reports false for every entity.
     */
    final override fun countEntities(userId: String) = 0

    final override fun getEntities(userId: String) = emptyList<UploadEntity<T>>()

    final override fun deleteAllForUser(userId: String) {}

    final override fun insert(entity: T) {}

    final override fun update(entity: T) {}

    final override fun delete(entity: T) {}

    final override fun hasPendingChanges(entity: T) = false

    final override fun markSynced(entity: T) {}
}
