/*
 * Runs partner account sync through EntitySync and publishes its lifecycle as SyncState on
 * stateFlow. The inner callback is the only writer of state and lastError: progress marks Running
 * and clears the error, errors are recorded, and finishing maps the outcome to Success or Error.
 * sync() starts entitySync and then reads lastError to report success. Processors and their stores
 * are built fresh by createServiceProcessor, and init registers one of them.
 */
package com.dradatro.android.partneraccounts.core.entitysync

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.entitysync.EntitySync
import com.dradatro.android.entitysync.SyncCallback
import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.entitysync.service.UserIndependentSyncStore
import com.dradatro.android.partneraccounts.core.data.datasource.network.sync.PartnerAccountsEntityStore
import com.dradatro.android.partneraccounts.core.data.datasource.network.sync.PartnerServiceProcessor
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PartnerAccountListSync(
    private val application: RtApplication,
    userRepo: UserRepo
) {
    /**
     * EntitySync gets this class's callback, so every sync it runs reports back into state and
     * lastError.
     */
    private val entitySync: EntitySync = EntitySync(userRepo, PartnerAccountSyncCallback())
    private val state = MutableStateFlow<SyncState>(SyncState.Initial)
    val stateFlow: StateFlow<SyncState> = state
    private val isPartnerCheckEnabled = true
    /**
     * Set by onError and cleared on each progress callback; sync() treats null as success once
     * entitySync.sync() returns.
     */
    private var lastError: SyncError? = null

    init {
        entitySync.addProcessor(createServiceProcessor())
    }

    suspend fun clearSyncPrefs() = coroutineScope {
        // Uses a fresh processor's store; the cast throws ClassCastException if that store is
        // another type. It then zeroes the last sync time and resets the timestamp and token, all
        // under the "-1" key.
        val syncStore = createServiceProcessor().syncStore as UserIndependentSyncStore
        syncStore.setLastSyncTime(0, "-1")
        syncStore.resetTimestamp("-1")
        syncStore.setSyncToken("-1", null)
    }

    private inner class PartnerAccountSyncCallback : SyncCallback {
        override fun onSyncStarted(processor: ServiceProcessor) {
        }

        override fun onSyncProgress() {
            lastError = null
            state.value = SyncState.Running
        }

        override fun onSyncPaused(processor: ServiceProcessor) {
        }

        override fun onError(
            processor: ServiceProcessor,
            error: SyncError,
            occurrence: SyncCallback.ErrorOccurrence
        ) {
            lastError = error
        }

        override fun onFinished(type: SyncCallback.FinishedType) {
            state.value = when (type) {
                // An onError with no later progress callback leaves lastError set, so a COMPLETED
                // finish becomes Error carrying that error instead of Success.
                SyncCallback.FinishedType.COMPLETED -> lastError?.let { SyncState.Error(it) }
                    ?: SyncState.Success
                SyncCallback.FinishedType.CANCELLED -> SyncState.Error(SyncError(RuntimeException("Sync was cancelled.")))
            }
        }

        override fun isCancelled(): Boolean {
            return ConnectivityReceiver.getInstance(application).isConnected()
        }

        override fun getHeaders(processor: ServiceProcessor, userId: String): MutableMap<String, String> {
            return HashMap()
        }

    }

    /**
     * Each call builds a new processor around a new PartnerAccountsEntityStore; only the instance
     * made in init is registered with EntitySync.
     */
    fun createServiceProcessor(): PartnerServiceProcessor {
        return PartnerServiceProcessor(
            application,
            PartnerAccountsEntityStore(
            )
        )
    }

    fun needsSync(): Boolean {
        var result = createServiceProcessor().isSyncComplete()
        result = result && if (isPartnerCheckEnabled) createServiceProcessor().isSyncComplete() else true
        return result
    }

    /**
     * Checks whether sync is currently running. If so it returns true. If it is
     * not running it performs a sync and returns whether the sync terminated
     * successfully or not.
     */
    suspend fun sync(): Boolean = coroutineScope {
        // If a sync is already running, this returns true at once without waiting for that sync's
        // outcome.
        if (state.value == SyncState.Running) {
            return@coroutineScope true
        }
        entitySync.sync()
        return@coroutineScope lastError == null
    }

}
