/*
 * Loads market engagements, rewards and tiers for the configured user country, passing the fixed
 * "ADI" argument, and turns each response's embedded map into a list of its values.
 */
package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.MarketsApiService

class MarketsRemoteRepo(val api: MarketsApiService) {

    /**
     * Only engagements whose status equals ACTIVE in any letter case are kept, so "active" passes
     * but "INACTIVE" does not.
     */
    suspend fun getMarketEngagements() =
        api.getMarketEngagements(
            "ADI",
            RtMembership.getConfig().userCountry
        ).embedded.values.filter { it.status.equals("ACTIVE", ignoreCase = true) }.toList()

    suspend fun getMarketRewards() =
        api.getMarketRewards(
            "ADI",
            RtMembership.getConfig().userCountry
        ).embedded.values.toList()

    suspend fun getMarketTiers() =
        api.getMarketTiers(
            "ADI",
            RtMembership.getConfig().userCountry
        ).embedded.values.toList()
}
