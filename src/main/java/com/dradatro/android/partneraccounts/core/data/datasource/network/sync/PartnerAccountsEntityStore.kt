/*
 * Adapts the partner-accounts repository to the download-only sync store contract, converting
 * between the network list entity and the domain account through the mapper extensions. The
 * repository and database are read from the service locator when the store is constructed, so the
 * locator must be initialized before this store is created.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.sync

import com.dradatro.android.entitysync.entity.DownloadOnlyEntityStore
import com.dradatro.android.partneraccounts.Database
import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.datasource.network.entity.NetworkPartnerAccountListEntity
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.data.repo.mapper.toDomainAccount
import com.dradatro.android.partneraccounts.core.data.repo.mapper.toNetworkEntity

class PartnerAccountsEntityStore : DownloadOnlyEntityStore<NetworkPartnerAccountListEntity>() {

    private val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo
    private val database: Database = PartnerAccountServiceLocator.instance.partnerAccountsDb

    /**
     * Wraps the framework's block in a database transaction.
     */
    override fun runInTransaction(block: () -> Unit) {
        database.transaction(false) { block() }
    }

    /**
     * Looks up by id alone: userId and groupId are not used. An unknown id returns null.
     */
    override fun findEntity(userId: String, id: String, groupId: String): NetworkPartnerAccountListEntity? {
        return repository.getAccount(id)?.toNetworkEntity()
    }

    override fun replaceForUser(userId: String, entity: NetworkPartnerAccountListEntity) {
        repository.saveAccount(entity.toDomainAccount())
    }

    override fun insertLocal(entity: NetworkPartnerAccountListEntity) {
        repository.deleteAccount(entity.toDomainAccount())
    }

    override fun replaceLocal(entity: NetworkPartnerAccountListEntity) {
        // The recorded sync date is the server deletion time when one is set, otherwise the
        // current clock. For example, deletedAt = 5000 stores 5000 whatever the time now is.
        val networkDeleteDate = entity.deletedAt
        val syncDate = if (networkDeleteDate != null) {
            networkDeleteDate
        } else
            System.currentTimeMillis()
        repository.updateSyncDate(syncDate, entity.id)
    }
}
