/*
 * State of a sync: idle, loading, or failed with an Exception.
 */
package com.dradatro.android.creatorsclub.sync

sealed class SyncState {
    object Idle : SyncState()
    object Loading : SyncState()
    data class Error(val exception: Exception) : SyncState()
}
