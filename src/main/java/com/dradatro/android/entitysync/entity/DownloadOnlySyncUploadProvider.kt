/*
 * Fills the upload-provider slot for download-only types; any request to build an upload call
 * throws IllegalStateException.
 */
package com.dradatro.android.entitysync.entity

import com.dradatro.android.entitysync.data.BaseEntity

class DownloadOnlySyncUploadProvider<T : BaseEntity> : SyncUploadProvider<T> {

    override suspend fun createUploadCall(userId: String, entity: UploadEntity<T>) = throw IllegalStateException("Cannot create upload call for a DownloadOnlySync usecase!")
}
