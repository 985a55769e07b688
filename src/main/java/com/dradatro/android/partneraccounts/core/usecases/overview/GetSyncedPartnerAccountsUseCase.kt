/*
 * Hands out the repository's partner account flow through an invoke operator, so callers write
 * useCase() instead of calling a named method.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSyncedPartnerAccountsUseCase {

    private val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Only the getAccountsFlow call runs on IO. Collecting the returned flow is not bound to this
     * dispatcher.
     */
    suspend operator fun invoke() = withContext(dispatcher) {
        repository.getAccountsFlow()
    }
}
