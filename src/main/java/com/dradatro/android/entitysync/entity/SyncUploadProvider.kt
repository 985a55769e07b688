package com.dradatro.android.entitysync.entity

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.data.CommunicationStructure
import retrofit2.Response

/**
 * Provides management capabilities for uploading [BaseEntity] objects to the server.
 * Used when local [BaseEntity] objects haven't been synced to the server yet.
 */
interface SyncUploadProvider<T : BaseEntity> {

    /**
     * Perform a rest call to the server for a given [userId] and [entity].
     *
     * @return A response containing the updated entity.
     */
    suspend fun createUploadCall(
        userId: String,
        entity: UploadEntity<T>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>>
}
