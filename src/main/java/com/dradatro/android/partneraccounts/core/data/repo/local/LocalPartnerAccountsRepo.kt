package com.dradatro.android.partneraccounts.core.data.repo.local

import com.dradatro.android.partneraccounts.core.data.datasource.db.PartnerAccountsStore
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.data.repo.mapper.toDomainAccountFromDb
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.dradatro.android.sqdelight.PartnerAccounts
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class LocalPartnerAccountsRepo(private val partnerAccountsStore: PartnerAccountsStore) : PartnerAccountsRepository {

    /**
     * Shared by every withContext block and every mapToList call in this class, so both single
     * queries and flow re-queries run on the IO pool.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getAllAccounts(): List<PartnerAccount> {
        return withContext(dispatcher) {
            // executeAsList runs the query once and returns a snapshot, so later database changes
            // are not reflected in the returned list.
            partnerAccountsStore.getAllPartnerAccounts()
                .executeAsList()
                .map { it.toDomainAccountFromDb() }
        }
    }

    override suspend fun getAccountsFlow(): Flow<List<PartnerAccount>> {
        return withContext(dispatcher) {
            // withContext only covers building the flow. The query actually runs when a collector
            // subscribes, and again on each table change, with mapToList doing that work on the
            // dispatcher.
            partnerAccountsStore.getAllPartnerAccounts()
                .asFlow()
                .mapToList(dispatcher)
                .map { list ->
                    list.map { partnerAccountsDb ->
                        partnerAccountsDb.toDomainAccountFromDb()
                    }
                }
        }
    }

    override suspend fun getTagsFlow(
        targetPlatforms: TargetPlatforms,
        targetApps: TargetApps
    ): Flow<List<String>> {
        return withContext(dispatcher) {
            // The enum names are passed as the filter strings. Each result row holds a list of
            // tags, and flatten joins the rows in order and keeps duplicates. For example, rows
            // ["a","b"] and ["b"] give ["a","b","b"].
            partnerAccountsStore.getAllEnabledPartnerAccountsTags(targetPlatforms.name, targetApps.name)
                .asFlow()
                .mapToList(dispatcher)
                .map { list -> list.flatten() }
        }
    }

    override fun getAccount(id: String): PartnerAccount? {
        // executeAsOneOrNull returns null when no row matches the id and throws when more than one
        // row matches.
        return partnerAccountsStore.getPartnerAccount(id)
            .executeAsOneOrNull()
            ?.toDomainAccountFromDb()
    }

    override fun saveAccount(account: PartnerAccount) {
        with(account) {
            // The row is built field by field from the domain account. This is the only place in
            // the class where the domain deepLink is stored as connectionUri.
            PartnerAccounts(
                id = id,
                isConnected = isConnected,
                name = name,
                iconUrl = iconUrl,
                locale = locale,
                connectionType = connectionType,
                connectionUri = deepLink,
                applicationDataList = applicationDataList,
                createdAt = createdAt,
                updatedAt = updatedAt,
                deletedAt = deletedAt,
                version = version,
                isEnabled = isEnabled,
                gpsDevice = gpsDevice,
                targetApps = targetApps,
                rankRunning = rankRunning,
                rankTraining = rankTraining,
                tags = tags,
                targetPlatforms = targetPlatforms,
                bannerUrl = bannerUrl,
                description = description,
                learnMoreUrl = learnMoreUrl,
                connectionDescription = connectionDescription,
                syncDescription = syncDescription
            ).apply {
                partnerAccountsStore.insertPartnerAccount(this)
            }
        }
    }

    override suspend fun updateAccountLink(accountId: String, isAccountLinkedUpdate: Boolean) {
        withContext(dispatcher) {
            // Changes only the connection flag of the row with this id and leaves the other
            // columns as they are.
            partnerAccountsStore.updatePartnerAccountConnection(
                isConnected = isAccountLinkedUpdate,
                id = accountId
            )
        }
    }

    override fun updateSyncDate(syncDate: Long, id: String) {
        partnerAccountsStore.markPartnerAccountAsDeleted(deletedAt = syncDate, id = id)
    }

    override suspend fun clearAll() {
        withContext(dispatcher) {
            // Empties the partner accounts store. Any flow from getAccountsFlow or getTagsFlow
            // then emits again with the new, usually empty, result.
            partnerAccountsStore.deleteAll()
        }
    }

    override suspend fun updateAccountStatus(accountId: String, isEnabled: Boolean) {
        withContext(dispatcher) {
            // Changes only the enabled flag. This affects which accounts' tags getTagsFlow emits,
            // because that query reads enabled accounts only.
            partnerAccountsStore.updatePartnerAccountEnableStatus(isEnabled = isEnabled, id = accountId)
        }
    }

    // Writes the account's current field values to the stored row with its id
    override fun deleteAccount(partnerAccount: PartnerAccount) {
        with(partnerAccount) {
            // Every column except id is overwritten. A field that is null or stale on the passed
            // account replaces the stored value.
            partnerAccountsStore.updatePartnerAccount(
                version = version,
                updatedAt = updatedAt,
                deletedAt = deletedAt,
                name = name,
                locale = locale,
                connectionType = connectionType,
                connectionUri = deepLink,
                iconUrl = iconUrl,
                isConnected = isConnected,
                isEnabled = this.isEnabled,
                gpsDevice = gpsDevice,
                targetApps = targetApps,
                rankRunning = rankRunning,
                rankTraining = rankTraining,
                tags = tags,
                targetPlatforms = targetPlatforms,
                bannerUrl = bannerUrl,
                description = description,
                learnMoreUrl = learnMoreUrl,
                connectionDescription = connectionDescription,
                syncDescription = syncDescription,
                id = id
            )
        }
    }
}
