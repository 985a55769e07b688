/*
 * Checks whether each cached market data set is missing or stale and, if so, has the remote
 * markets repo fetch and save it. Cache windows come from a JSON config given in minutes, read at
 * construction, while engagements use a fixed interval chosen by build type. The public downSync
 * methods report failures through MembershipSync instead of throwing, except the tier download.
 */
package com.dradatro.android.creatorsclub.sync

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.data.MembershipUpdateIntervals
import com.dradatro.android.creatorsclub.util.MembershipUpdateIntervalsRepo
import com.dradatro.android.util.BuildUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MarketsApiSync(
    config: MembershipConfig = RtMembership.config
) {
    /**
     * Must be declared before the cache fields below, because their initializers call
     * readUpdateIntervals, which reads this repo.
     */
    private val intervalsRepo = MembershipUpdateIntervalsRepo(config)

    // Configured intervals are in minutes
    private val marketDetailsCacheMillis: Long = readUpdateIntervals().marketDetailsDataCacheInterval * 60000L
    private val marketTiersCacheMillis: Long = readUpdateIntervals().marketTiersDataCacheInterval * 60000L
    /**
     * Each field parses the JSON again; the default rewards value of 10080 minutes gives 10080 *
     * 60000 = 604,800,000 ms.
     */
    private val marketRewardsCacheMillis: Long = readUpdateIntervals().marketRewardsDataCacheInterval * 60000L

    /**
     * Engagement staleness window: 60000 ms on development builds, 86400000 ms otherwise.
     */
    private val syncIntervalMillis =
        if (BuildUtil.isDevelopmentBuild()) 60000L else 86400000L

    // Falls back to the built-in defaults when the configured JSON is malformed
    private fun readUpdateIntervals(): MembershipUpdateIntervals {
        val repoConfig = intervalsRepo.config
        return try {
            // Only JsonSyntaxException falls back to the defaults; any other exception reaches the
            // constructor.
            GsonInstrumentation.fromJson(
                Gson(),
                repoConfig.getUpdateIntervalsJson(),
                MembershipUpdateIntervals::class.java
            )
        } catch (e: JsonSyntaxException) {
            repoConfig.logError("membership_update_intervals_error", e)
            GsonInstrumentation.fromJson(
                Gson(),
                DEFAULT_UPDATE_INTERVALS_JSON,
                MembershipUpdateIntervals::class.java
            )
        }
    }

    private suspend fun downloadMarketDetails() {
        val market = RtMembership.marketsLocalRepo.observeMembershipMarket().first()

        // A null market means nothing is cached yet, so it is fetched whatever its age.
        if (market == null || market.updatedAt.isExpired(marketDetailsCacheMillis)) {
            RtMembership.marketsRepo.fetchAndSaveMarketDetails()
        }
    }

    private suspend fun downloadMarketTiers() {
        val tiers = RtMembership.marketsLocalRepo.getMarketTiersForCountry().first()

        // An empty list, or a single expired tier, refetches the whole set.
        val shouldFetch =
            tiers.isEmpty() || tiers.any { it.updatedAt.isExpired(marketTiersCacheMillis) }

        if (shouldFetch) RtMembership.marketsRepo.fetchAndSaveMarketTiers()
    }

    private suspend fun downloadMarketEngagements() {
        val engagements = RtMembership.marketsLocalRepo.getMarketEngagementsAsFlow().first()

        val shouldFetch =
            engagements.isEmpty() || engagements.any { it.updatedAt.isExpired(syncIntervalMillis) }

        if (shouldFetch) RtMembership.marketsRepo.fetchAndSaveMarketEngagements()
    }

    private suspend fun downloadMarketRewards() {
        val rewards = RtMembership.marketsLocalRepo.getMarketRewards()

        val shouldFetch =
            rewards.isEmpty() || rewards.any { it.updatedAt.isExpired(marketRewardsCacheMillis) }

        if (shouldFetch) RtMembership.marketsRepo.fetchAndSaveMarketRewards()
    }

    suspend fun downSyncMarketsInformation() {
        // coroutineScope returns only after both launches finish; an exception from the tier
        // download is not caught here, so it cancels the details job and propagates to the caller.
        coroutineScope {
            launch { downloadMarketTiers() }

            launch {
                try {
                    downloadMarketDetails()
                } catch (e: Exception) {
                    MembershipSync.reportError("markets_api_sync_error", e)
                }
            }
        }
    }

    suspend fun downSyncMarketEngagements() {
        try {
            downloadMarketEngagements()
        } catch (e: Exception) {
            MembershipSync.reportError("markets_api_sync_error", e)
        }
    }

    suspend fun downSyncMarketRewards() {
        try {
            downloadMarketRewards()
        } catch (e: Exception) {
            MembershipSync.reportError("markets_api_sync_error", e)
        }
    }

    companion object {
        private const val DEFAULT_UPDATE_INTERVALS_JSON =
            "{\"marketDetailsDataCacheInterval\":20160,\"marketTiersDataCacheInterval\":20160,\"marketRewardsDataCacheInterval\":10080,\"offersDataCacheInterval\":1440}"

        fun wipeData(sync: MarketsApiSync) {
            // Launches on a new IO scope and returns at once, so the wipe may still be running
            // after this returns.
            CoroutineScope(Dispatchers.IO).launch { RtMembership.marketsLocalRepo.wipeData() }
        }
    }
}
