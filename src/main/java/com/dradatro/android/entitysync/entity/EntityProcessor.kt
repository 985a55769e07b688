package com.dradatro.android.entitysync.entity

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.entitysync.entity.conflict.BaseEntityConflictHandler
import com.dradatro.android.entitysync.entity.conflict.ConflictHandler

/**
 * The processor class responsible for managing a specific entity while the "sync operation" happens.
 */
class EntityProcessor<T : BaseEntity>(
    val entityType: String,
    val converter: BaseEntityConverter<T>,
    val store: EntityStore<T>,
    val uploadProvider: SyncUploadProvider<T>,
    conflictHandler: BaseEntityConflictHandler<T>
) : Comparable<EntityProcessor<*>> {

    /**
     * The priority of this processor, used to determine the order of the processors.
     * `1` should be the highest priority.
     */
    val priority: Int = 1

    /**
     * Exposed only through the ConflictHandler interface, so callers see resolve and not the base
     * class helpers.
     */
    val conflictHandler: ConflictHandler<T> = conflictHandler

    /**
     * Priority is always 1, so all processors compare equal, and their order depends on the sort
     * that is used.
     */
    override fun compareTo(other: EntityProcessor<*>) = priority.compareTo(other.priority)

    override fun toString() = "EntityProcessor [entityType=$entityType]"
}
