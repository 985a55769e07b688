package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.MarketsApiService

class MarketsRemoteRepo(private val marketsApiService: MarketsApiService) {

    /**
     * Keeps only engagements whose status is ACTIVE, ignoring case. Rewards and tiers below are
     * returned unfiltered.
     */
    suspend fun getMarketEngagements() =
        marketsApiService.getMarketEngagements(
            "ADI",
            RtMembership.getConfig().getMarketId()
        ).embedded.values.filter { it.status.equals("ACTIVE", ignoreCase = true) }.toList()

    suspend fun getMarketRewards() =
        marketsApiService.getMarketRewards(
            "ADI",
            RtMembership.getConfig().getMarketId()
        ).embedded.values.toList()

    suspend fun getMarketTiers() =
        marketsApiService.getMarketTiers(
            "ADI",
            RtMembership.getConfig().getMarketId()
        ).embedded.values.toList()
}
