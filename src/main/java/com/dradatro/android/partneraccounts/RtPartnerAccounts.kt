/*
 * Decides at startup whether to clear and refetch partner account content. It reads the cache
 * setting and the time of the last partner info sync. When the guard interval has elapsed or
 * caching is off, it resets content, then starts the sync flow and collects its results.
 */
package com.dradatro.android.partneraccounts

import com.dradatro.android.partneraccounts.core.usecases.AppStartPartnerAccountsSyncUseCase
import com.dradatro.android.partneraccounts.core.usecases.HasGuardIntervalPassedUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.GetContentCacheSettingsUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.ResetContentUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.SyncPartnerAccountsUseCase
import kotlinx.coroutines.flow.firstOrNull

object RtPartnerAccounts {

    suspend fun startSync() {
        // A settings flow that ends without a value counts as caching disabled, which forces a
        // reset and sync.
        val isCacheEnabled = GetContentCacheSettingsUseCase().observeCacheSettings().firstOrNull() ?: false
        val contentCacheDisabled = !isCacheEnabled
        val hasPassed = HasGuardIntervalPassedUseCase()
        val syncUseCase = SyncPartnerAccountsUseCase()
        val startSyncUseCase = AppStartPartnerAccountsSyncUseCase()
        val resetContentUseCase = ResetContentUseCase()

        // The guard interval is given in days and counted from the last partner info sync
        val currentTimeMillis = System.currentTimeMillis()
        // A missing key yields 0, treating the last sync as at the epoch.
        val lastSyncAt = hasPassed.lastSyncDateProvider.preferences.getLong("partner_accounts_last_partner_info_sync_at", 0L)
        // Example: with guardInterval 2 and lastSyncAt 1,000,000, the threshold is 172,800,000
        // plus 1,000,000, so the interval has passed only once the clock exceeds 173,800,000 ms.
        val guardIntervalPassed = currentTimeMillis > hasPassed.guardInterval * 24 * 3600000L + lastSyncAt

        if (guardIntervalPassed || contentCacheDisabled){
            // Content is cleared before the sync starts, not after fresh data arrives.
            resetContentUseCase.reset()
            val syncFlow = syncUseCase()
            startSyncUseCase.collectResults(syncFlow)
        }
    }
}
