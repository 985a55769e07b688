/*
 * Bundles what a conflict handler reads: the optional server entity, the local entity, the server
 * error and the calling processor; version resolution requires netEntity to be set.
 */
package com.dradatro.android.entitysync.entity.conflict

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.network.base.data.CommunicationError

data class ConflictData<T : BaseEntity>(
    val netEntity: T?,
    val dbEntity: T,
    val error: CommunicationError,
    val serviceProcessor: ServiceProcessor
)
