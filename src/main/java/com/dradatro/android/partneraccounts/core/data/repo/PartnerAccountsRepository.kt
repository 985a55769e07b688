/*
 * Declares the contract for storing and observing partner accounts: flows of accounts and of tags
 * chosen by target platforms and apps, one-shot reads, saves and deletes, per-account updates and
 * a full clear. Only the suspend members need a coroutine to be called.
 */
package com.dradatro.android.partneraccounts.core.data.repo

import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import kotlinx.coroutines.flow.Flow

interface PartnerAccountsRepository {
    suspend fun getAccountsFlow(): Flow<List<PartnerAccount>>
    suspend fun getAllAccounts(): List<PartnerAccount>
    fun getAccount(accountId: String): PartnerAccount?
    fun saveAccount(account: PartnerAccount)
    fun deleteAccount(account: PartnerAccount)
    suspend fun updateAccountLink(accountId: String, isConnected: Boolean)
    suspend fun updateAccountStatus(accountId: String, isEnabled: Boolean)
    /**
     * Unlike the other per-account updates, the account id comes second here, after the Long
     * value.
     */
    fun updateSyncDate(syncDescription: Long, accountId: String)
    suspend fun getTagsFlow(
            targetPlatforms: TargetPlatforms,
            targetApps: TargetApps
    ): Flow<List<String>>

    suspend fun clearAll()
}
