package com.dradatro.android.entitysync.service

/**
 * Where a ServiceProcessor keeps, per user, the time of its last synced change and the token (the next
 * page's url) from which an interrupted sync goes on; a null token means none.
 */
interface SyncStore {
    fun getLastSyncTime(userId: String): Long

    fun setLastSyncTime(time: Long, userId: String)

    fun getSyncToken(userId: String): String?

    fun setSyncToken(userId: String, token: String?)

    /** Clears the time of the user's last upload, so the next sync uploads all local changes. */
    fun resetTimestamp(userId: String)
}
