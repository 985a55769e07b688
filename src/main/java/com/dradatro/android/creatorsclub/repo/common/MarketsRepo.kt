/*
 * Each fetchAndSave method refreshes one category of market data: it clears that category in the
 * local repo, fetches fresh data from the remote side, then writes the result to the local
 * database. The local wipe runs before the network call, so if the fetch throws, that category
 * stays empty until a later call succeeds.
 */
package com.dradatro.android.creatorsclub.repo.common

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.database.saveMarketDetails
import com.dradatro.android.creatorsclub.database.saveMarketEngagements
import com.dradatro.android.creatorsclub.database.saveMarketRewards
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.creatorsclub.repo.remote.MarketsRemoteRepo

class MarketsRepo(
    val localRepo: MarketsLocalRepo,
    private val remoteRepo: MarketsRemoteRepo
) {

    suspend fun fetchAndSaveMarketDetails() {
        localRepo.removeMembershipMarkets()
        // The eligible countries here come from the global RtMembership config, whereas the other
        // methods pass localRepo.config.eligibleCountries when saving.
        val marketDetailsNetwork = remoteRepo.api.getMembershipMarket("ADI", RtMembership.config.eligibleCountries)
        marketDetailsNetwork.saveMarketDetails(localRepo.db)
    }

    suspend fun fetchAndSaveMarketEngagements() {
        localRepo.removeMarketEngagements()
        val marketEngagementsNetwork = remoteRepo.getMarketEngagements()
        marketEngagementsNetwork.saveMarketEngagements(
            localRepo.config.eligibleCountries,
            localRepo.db
        )
    }

    suspend fun fetchAndSaveMarketRewards() {
        localRepo.removeMarketRewards()
        val marketRewardsNetwork = remoteRepo.getMarketRewards()
        marketRewardsNetwork.saveMarketRewards(
            localRepo.config.eligibleCountries,
            localRepo.db
        )
    }

    suspend fun fetchAndSaveMarketTiers() {
        localRepo.removeMarketTiers()
        val marketTiersNetwork = remoteRepo.getMarketTiers()
        // Tiers are stored through a companion function on MarketsLocalRepo instead of a save
        // extension on the network data.
        MarketsLocalRepo.addMarketTiers(localRepo, marketTiersNetwork)
    }
}
