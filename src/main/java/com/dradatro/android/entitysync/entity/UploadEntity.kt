/*
 * Pairs an entity with the network operation used to upload it; operationType is just an alias for
 * networkOperationType.
 */
package com.dradatro.android.entitysync.entity

import com.dradatro.android.entitysync.NetworkOperationType
import com.dradatro.android.entitysync.data.BaseEntity

data class UploadEntity<T : BaseEntity>(val networkOperationType: NetworkOperationType, val entity: T) {
    val operationType: NetworkOperationType get() = networkOperationType
}
