/*
 * Writes one account's connected flag to the partner accounts repository, running the write on the
 * injected dispatcher, which is Dispatchers.IO unless another is passed.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSinglePartnerAccountConnectionStatusUseCase(
    private val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo,
    private val bgDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Whatever updateAccountLink returns is dropped, so callers get Unit rather than the updated
     * account.
     */
    suspend operator fun invoke(accountId: String, connected: Boolean) {
        withContext(bgDispatcher) {
            repository.updateAccountLink(accountId, connected)
        }
    }

}
