/*
 * Waits on a flow of SyncResult and, on success, stores a partner info sync timestamp and
 * refreshes the content cache settings. Both collection and the writes run on Dispatchers.IO.
 */
package com.dradatro.android.partneraccounts.core.usecases

import com.dradatro.android.partneraccounts.core.usecases.overview.SyncResult
import com.dradatro.android.partneraccounts.core.usecases.overview.UpdateContentCacheSettingsUseCase
import java.time.ZoneId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal class AppStartPartnerAccountsSyncUseCase {

    private val guardInterval = UpdateGuardIntervalUseCase()
    private val contentCacheSettings = UpdateContentCacheSettingsUseCase()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun collectResults(results: Flow<SyncResult>) {
        withContext(dispatcher) {
            // first() suspends until the flow emits and throws NoSuchElementException if it
            // completes empty. If that first result is Success, runSync runs once and the method
            // returns.
            val firstResult = results.first()
            if (firstResult == SyncResult.Success) {
                runSync()
            } else {
                // Otherwise collection continues until the flow completes, running runSync on
                // every Success.
                results.collect { result ->
                    if (result == SyncResult.Success) {
                        runSync()
                    }
                }
            }
        }
    }

    private suspend fun runSync() {
        // Store the guard interval timestamp as the last partner info sync time
        val lastUpdatedMillis = guardInterval.lastUpdated.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        guardInterval.lastSyncDateProvider.preferences.edit()
            .putLong("partner_accounts_last_partner_info_sync_at", lastUpdatedMillis)
            .apply()
        contentCacheSettings.updateSettings()
    }

}
