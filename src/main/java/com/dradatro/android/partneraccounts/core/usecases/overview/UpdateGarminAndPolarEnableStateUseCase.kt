package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfig
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfigProvider
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateGarminAndPolarEnableStateUseCase {

    private val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo
    private val config: PartnerAccountsConfig = PartnerAccountsConfigProvider.fromContext(
        RtApplication.getInstance())

    @Suppress("MemberVisibilityCanBePrivate")
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * @return for each account, Unit if it was enabled, otherwise the unchanged PartnerAccount
     */
    suspend operator fun invoke(): List<Any> {
        // GARMIN and POLAR accounts get isEnabled = true; others pass through unchanged, so
        // the result keeps the order and size of getAllAccounts().
        return withContext(dispatcher) {
            val accounts = repository.getAllAccounts()
            // An empty account list gives an empty result without touching config.
            accounts.map {
                when (it.connectionType) {
                    ConnectionType.GARMIN -> {
                        // Runs once per Garmin account, before that account's enable update.
                        config.refresh()
                        repository.updateAccountStatus(it.id, isEnabled = true)
                        Unit
                    }
                    ConnectionType.POLAR -> {
                        config.isEnabled(RtApplication.getInstance())
                        repository.updateAccountStatus(it.id, isEnabled = true)
                        Unit
                    }
                    else -> it
                }
            }
        }
    }
}
