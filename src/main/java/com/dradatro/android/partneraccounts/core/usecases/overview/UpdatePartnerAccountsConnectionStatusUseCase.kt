package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dependencies default to the service locators and Dispatchers.IO, so tests can pass their own
 * repository, user repo and dispatcher.
 */
class UpdatePartnerAccountsConnectionStatusUseCase(
    private val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo,
    private val userRepo: UserRepo = UserServiceLocator.userRepo3,
    private val bgDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    // Syncs each account's stored connection state with the user's connection flags;
    // accounts of other types are returned unchanged.
    suspend operator fun invoke() = withContext(bgDispatcher) {
        // The result keeps the order and size of getAllAccounts. Each matched branch puts whatever
        // updateAccountLink returns in that account's place in the list.
        repository.getAllAccounts().map { account ->
            when (account.connectionType) {
                ConnectionType.GARMIN -> repository.updateAccountLink(
                    account.id,
                    userRepo.isGarminConnected()
                )
                ConnectionType.POLAR -> repository.updateAccountLink(
                    account.id,
                    userRepo.isPolarConnected()
                )
                ConnectionType.MY_FITNESS_PAL -> repository.updateAccountLink(
                    account.id,
                    userRepo.jalriNoConnected()
                )
                ConnectionType.GOOGLE_FIT -> repository.updateAccountLink(
                    account.id,
                    userRepo.googleFitConnected()
                )
                else -> account
            }
        }
    }

}
