/*
 * Lifecycle of a partner sync: not started, running, failed with a SyncError, or succeeded.
 */
package com.dradatro.android.partneraccounts.core.entitysync

import com.dradatro.android.entitysync.service.SyncError

sealed class SyncState {
    object Initial: SyncState()
    object Running : SyncState()
    data class Error(val error: SyncError): SyncState()
    object Success: SyncState()
}
