/*
 * Holds the chosen strategy together with the entity to persist under it.
 */
package com.dradatro.android.entitysync.entity.conflict

import com.dradatro.android.entitysync.data.BaseEntity

data class ConflictResolution<T : BaseEntity>(
    val strategy: Strategy,
    val resource: T
)
