/*
 * Clears the stored partner account data and the sync preferences in a single suspend call,
 * running both on the IO dispatcher.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.entitysync.PartnerAccountListSync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetContentUseCase {
    private val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo
    private val sync: PartnerAccountListSync = PartnerAccountServiceLocator.instance.partnerAccountListSync
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun reset() {
        withContext(dispatcher) {
            // The repository is cleared before the sync preferences. If clearAll throws,
            // clearSyncPrefs never runs and the exception reaches the caller.
            repository.clearAll()
            sync.clearSyncPrefs()
        }
    }
}
