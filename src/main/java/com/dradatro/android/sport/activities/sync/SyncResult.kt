/*
 * Sync outcome: success, cancellation, or error wrapping its exception.
 */
package com.dradatro.android.sport.activities.sync

sealed class SyncResult {
    object Success : SyncResult()
    object Canceled : SyncResult()
    data class Error(val exception: Exception) : SyncResult()
}
