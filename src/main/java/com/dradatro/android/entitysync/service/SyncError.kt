package com.dradatro.android.entitysync.service

/**
 * A SyncError indicates that something is wrong with the service. The specific error cause is held by [exception]
 */
data class SyncError(
    val exception: Exception
)
