/*
 * Pulls redemption points data from the remote repo and publishes it through the local repo's
 * flows, with each kind of data fetched at most once a minute unless forced. Both public methods
 * go through trySync, which checks a per-kind last-success timestamp, runs the fetch block, and
 * then records the finish time, or resets the timestamp to zero on failure and rethrows. The items
 * sync turns the points journal into a list of earned entries and committed blocked entries.
 */
package com.dradatro.android.creatorsclub.repo.common

import com.dradatro.android.creatorsclub.network.data.redeemablepoints.TransactionType
import com.dradatro.android.creatorsclub.repo.local.RedemptionPointsBalance
import com.dradatro.android.creatorsclub.repo.local.RedemptionPointsItem
import com.dradatro.android.creatorsclub.repo.local.RedemptionPointsLocalRepo
import com.dradatro.android.creatorsclub.repo.remote.RedemptionPointsRemoteRepo

class RedemptionPointsRepo(
    val localRepo: RedemptionPointsLocalRepo,
    private val remoteRepo: RedemptionPointsRemoteRepo,
) {

    /**
     * Zero means never synced or last attempt failed, which makes the next call sync regardless of
     * timing.
     */
    private var lastItemsSyncTime = 0L
    private var lastBalanceSyncTime = 0L

    suspend fun fetchAndSaveRedemptionPointsBalance(forceSync: Boolean) {
        trySync(lastBalanceSyncTime, { lastBalanceSyncTime = it }, {
            val balance = remoteRepo.fetchPointsBalance().pointsAvailable
            localRepo.balance.emit(RedemptionPointsBalance(balance.toFloat()))
        }, forceSync)
    }

    suspend fun fetchAndSaveRedemptionPointsItems(forceSync: Boolean) {
        trySync(lastItemsSyncTime, { lastItemsSyncTime = it }, {
            val journalResponse = remoteRepo.fetchPointsJournal()

            // get the list of valid committed points, keyed by the blocked transaction they commit
            val commitBlocks = journalResponse.transactions
                .filter { it.transactionType == TransactionType.COMMIT_BLOCK && it.transactionParentId != null }
                .associateBy { it.transactionParentId }

            // Items keep the journal's order, and only earn and committed block transactions are
            // added.
            val itemList = mutableListOf<RedemptionPointsItem>()

            journalResponse.transactions.forEach {
                when (it.transactionType) {
                    TransactionType.EARN_POINTS -> itemList.add(
                        RedemptionPointsItem(
                            date = it.createdAt,
                            points = it.transactionValue,
                            engagementId = it.transactedFor?.businessReason?.id?.toIntOrNull(),
                            recordId = it.transactedFor?.businessReason?.engagementRecordId
                        )
                    )
                    // A block is kept only if some commit transaction names its transactionId as
                    // parent; its value is negated so that, for example, a block of 50 is listed
                    // as -50.
                    TransactionType.BLOCK_POINTS -> if (commitBlocks[it.transactionId] != null) {
                        // blocked points are only listed once they have been committed
                        itemList.add(
                            RedemptionPointsItem(
                                date = it.createdAt,
                                points = it.transactionValue * -1,
                                engagementId = it.transactedFor?.businessReason?.id?.toIntOrNull(),
                                recordId = it.transactedFor?.businessReason?.engagementRecordId
                            )
                        )
                    }
                    else -> {/* no-op */}
                }
            }

            localRepo.pointsItems.emit(itemList)
        }, forceSync)
    }

    private suspend fun trySync(
        lastSync: Long,
        onSuccess: (Long) -> Unit,
        block: suspend () -> Unit,
        forceSync: Boolean,
        minIntervalMillis: Long = 60 * 1000L
    ) {
        val currentTimeMillis = System.currentTimeMillis()

        // Example: last sync at 10_000 ms, now 50_000 ms, so the gap of 40_000 is within 60_000
        // and the fetch is skipped unless forced.
        if (lastSync == 0L ||
            currentTimeMillis - lastSync > minIntervalMillis ||
            forceSync
        ) {
            try {
                block()
                // The timestamp is taken after the block finishes, so the interval counts from
                // completion.
                onSuccess(System.currentTimeMillis())
            } catch (e: Exception) {
                // reset in case of error to allow retry
                onSuccess(0)
                // Rethrown so the caller still sees the failure after the timestamp reset.
                throw e
            }
        }
    }
}
