/*
 * Loads partner accounts from the repository held by the service locator, on Dispatchers.IO. It
 * returns everything getAllAccounts yields, unfiltered and in order. The repository is looked up
 * once, when the use case is built.
 */
package com.dradatro.android.partneraccounts.core.usecases

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetAllEnabledPartnersUseCase {

    private val repository: PartnerAccountsRepository =
        PartnerAccountServiceLocator.instance.partnerAccountsRepo
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getEnabledPartners(): List<PartnerAccount> {
        return withContext(dispatcher) {
            repository.getAllAccounts().map { it }
        }
    }
}
