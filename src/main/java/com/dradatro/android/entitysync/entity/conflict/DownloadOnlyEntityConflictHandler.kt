/*
 * Treats two entities with equal ids as the same entity and always lets the server entity win, so
 * version conflicts yield UPDATE with netEntity.
 */
package com.dradatro.android.entitysync.entity.conflict

import com.dradatro.android.entitysync.data.BaseEntity

class DownloadOnlyEntityConflictHandler<T : BaseEntity> : BaseEntityConflictHandler<T>() {

    override fun isSameEntity(netEntity: T, dbEntity: T) = netEntity.id == dbEntity.id

    override fun canOverwrite(netEntity: T, dbEntity: T) = true

    override fun mergeEntities(netEntity: T, dbEntity: T) = netEntity
}
