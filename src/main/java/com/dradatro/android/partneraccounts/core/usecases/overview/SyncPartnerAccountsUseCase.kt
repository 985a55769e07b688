/*
 * Turns a sync of the partner account list into a flow of SyncResult values for callers. The
 * invoke operator runs on the IO dispatcher. With no connection it returns a flow with one value
 * and never starts a sync. Otherwise it starts sync() and maps each SyncState it receives to a
 * result, checking connectivity and needsSync() again for every state.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.entitysync.PartnerAccountListSync
import com.dradatro.android.partneraccounts.core.entitysync.SyncState
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class SyncPartnerAccountsUseCase {

    private val appContext: Context = RtApplication.getInstance()
    /**
     * The receiver is created once from the application context and then queried at each
     * connectivity check, including inside the mapping lambda.
     */
    private val connectivityReceiver: ConnectivityReceiver = ConnectivityReceiver.monitor(appContext)
    private val partnerAccountListSync: PartnerAccountListSync = PartnerAccountServiceLocator.instance.partnerAccountListSync

    /**
     * Only the checks, the sync() call and the building of the flow run on this dispatcher,
     * because withContext returns the flow without collecting it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(): Flow<SyncResult> {
        return withContext(ioDispatcher) {
            // While offline, the result depends only on needsSync(): false gives
            // NoInternetConnection and true gives CompletedWithNoInternetConnection, each emitted
            // once before the flow completes.
            if (!connectivityReceiver.isConnected() && !partnerAccountListSync.needsSync()) {
                return@withContext flowOf(SyncResult.NoInternetConnection)
            }

            if (!connectivityReceiver.isConnected() && partnerAccountListSync.needsSync()) {
                return@withContext flowOf(SyncResult.CompletedWithNoInternetConnection)
            }

            // The sync is started before the state flow is mapped, and the mapping is lazy,
            // running only as the caller collects.
            partnerAccountListSync.sync()
            partnerAccountListSync.stateFlow
                .map { syncState ->
                    if (partnerAccountListSync.needsSync()) { // initial sync already completed
                        // In this branch an Error state maps to Success, and Initial maps to
                        // CompletedWithNoInternetConnection if the connection has dropped.
                        when (syncState) {
                            SyncState.Initial -> {
                                if (!connectivityReceiver.isConnected()) {
                                    SyncResult.CompletedWithNoInternetConnection
                                } else {
                                    SyncResult.InProgress
                                }
                            }
                            is SyncState.Error -> {
                                syncState.error.exception.message
                                SyncResult.Success
                            }
                            is SyncState.Success -> SyncResult.Success
                            else -> SyncResult.InProgress
                        }
                    } else { // initial sync not completed yet
                        // In this branch no state maps to Success: Error becomes Failed with the
                        // exception message, or an empty string if that is null.
                        when (syncState) {
                            SyncState.Initial -> {
                                if (!connectivityReceiver.isConnected()) {
                                    SyncResult.NoInternetConnection
                                } else {
                                    SyncResult.InProgress
                                }
                            }
                            is SyncState.Error -> SyncResult.Failed(syncState.error.exception.message ?: "")
                            is SyncState.Success -> SyncResult.Failed("Success Sync but not initialSyncCompleted = not initially synced")
                            else -> SyncResult.InProgress
                        }
                    }
                }
        }
    }
}
