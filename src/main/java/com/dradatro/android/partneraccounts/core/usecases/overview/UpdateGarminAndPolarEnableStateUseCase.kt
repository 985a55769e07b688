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
     * @return for each account, Unit if its link was updated, otherwise the unchanged PartnerAccount
     */
    suspend operator fun invoke(): List<Any> {
        // GARMIN and POLAR accounts get hasActiveLink = true; others pass through unchanged, so
        // the result keeps the order and size of getAllAccounts().
        return withContext(dispatcher) {
            val accounts = repository.getAllAccounts()
            // An empty account list gives an empty result without touching config.
            accounts.map {
                when (it.connectionType) {
                    ConnectionType.GARMIN -> {
                        // Runs once per Garmin account, before that account's link update.
                        config.refresh()
                        repository.updateAccountLink(it.id, isConnected = true)
                        Unit
                    }
                    ConnectionType.POLAR -> {
                        config.isEnabled(RtApplication.getInstance())
                        repository.updateAccountLink(it.id, isConnected = true)
                        Unit
                    }
                    else -> it
                }
            }
        }
    }
}
