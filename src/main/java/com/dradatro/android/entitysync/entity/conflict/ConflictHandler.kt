package com.dradatro.android.entitysync.entity.conflict

import com.dradatro.android.entitysync.data.BaseEntity

/**
 * resolve is non-nullable, so every error must map to some Strategy.
 */
interface ConflictHandler<T : BaseEntity> {
    /**
     * Decide how to resolve a conflict.
     */
    fun resolve(data: ConflictData<T>): ConflictResolution<T>
}
