/*
 * Streams the sorted market tiers from the local repo and filters them again on each emission. The
 * repo and config default to RtMembership's instances, but others can be passed in.
 */
package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.sqdelight.MemberTiers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetMarketTiersUseCase internal constructor(
    private val marketsRepo: MarketsLocalRepo = RtMembership.marketsLocalRepo,
    private val config: MembershipConfig = RtMembership.config
) {
    suspend fun getMarketTiers(): Flow<List<MemberTiers>> {
        return marketsRepo.getMarketTiersSorted().map {
            // The filter keeps the sorted order, and a tier stays only if its country equals
            // config.eligibleCountries.
            it.filter { it.country == config.eligibleCountries }
        }
    }
}
