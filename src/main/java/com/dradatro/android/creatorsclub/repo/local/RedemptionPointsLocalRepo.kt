/*
 * Holds redemption points items and the balance in memory as observable state flows, where null
 * means nothing is cached, either initially or after a reset.
 */
package com.dradatro.android.creatorsclub.repo.local

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RedemptionPointsLocalRepo {
    val pointsItems: MutableStateFlow<List<RedemptionPointsItem>?> = MutableStateFlow(null)
    val balance: MutableStateFlow<RedemptionPointsBalance?> = MutableStateFlow(null)

    companion object {
        // Clears the cached balance first, then the cached items
        @JvmStatic
        fun resetCache(repo: RedemptionPointsLocalRepo) {
            // Launches in a new scope and returns at once, so both flows may still hold old values
            // right after resetCache returns.
            CoroutineScope(Dispatchers.IO).launch {
                repo.balance.emit(null)
                repo.pointsItems.emit(null)
            }
        }
    }
}
