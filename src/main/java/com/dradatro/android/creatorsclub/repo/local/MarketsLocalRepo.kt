/*
 * Reads and deletes cached membership market data (markets, member tiers, rewards and engagements)
 * through the SQLDelight Database, with most reads filtered by config.eligibleCountries. Some
 * reads return a one-shot list or value. Others return a Flow that re-queries whenever its table
 * changes. Tiers are written only through the companion's addMarketTiers, which delegates to
 * saveTiers. Deletes run per table or all together through wipeData.
 */
package com.dradatro.android.creatorsclub.repo.local

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.database.saveTiers
import com.dradatro.android.creatorsclub.network.data.market.TierNetwork
import com.dradatro.android.sqdelight.MarketEngagements
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MemberTiers
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class MarketsLocalRepo(
    internal val db: Database,
    val config: MembershipConfig
) {

    companion object {
        /**
         * Takes the repo explicitly and passes saveTiers its own CoroutineDispatchers with the
         * same IO and Main mapping as the instance field. The save runs on Dispatchers.IO and is
         * tied to repo.config.eligibleCountries.
         */
        suspend fun addMarketTiers(repo: MarketsLocalRepo, tiers: List<TierNetwork>) {
            val dispatchers = object : CoroutineDispatchers {
                override val ioDispatcher: CoroutineDispatcher
                    get() = Dispatchers.IO
                override val mainDispatcher: MainCoroutineDispatcher
                    get() = Dispatchers.Main
            }

            withContext(Dispatchers.IO) {
                saveTiers(
                    tiers,
                    repo.config.eligibleCountries,
                    repo.db,
                    dispatchers
                )
            }
        }
    }

    /**
     * Every read and delete below takes its dispatcher from here.
     */
    private val dispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val ioDispatcher: CoroutineDispatcher
            get() = Dispatchers.IO
        override val mainDispatcher: MainCoroutineDispatcher
            get() = Dispatchers.Main
    }

    /**
     * asFlow re-emits whenever the markets table changes. flowOn moves only the stages above it
     * onto IO.
     */
    fun observeMembershipMarkets() = db.membershipMarketsQueries.selectAll()
        .asFlow()
        .flowOn(dispatchers.ioDispatcher)
        .mapToList()

    /**
     * mapToOneOrNull emits null instead of failing when no market matches eligibleCountries.
     */
    fun observeMembershipMarket() = db.membershipMarketsQueries.selectByCountry(config.eligibleCountries)
        .asFlow()
        .flowOn(dispatchers.ioDispatcher)
        .mapToOneOrNull()

    /**
     * withContext covers only building this cold Flow. No query runs until the caller collects it,
     * and unlike observeMembershipMarkets there is no flowOn.
     */
    suspend fun getMarketTiersForCountry(): Flow<List<MemberTiers>> = withContext(dispatchers.ioDispatcher) {
        db.memberTiersQueries.selectByCountry(config.eligibleCountries)
            .asFlow()
            .mapToList()
    }

    /**
     * executeAsOne throws if the query yields no row or more than one. The value is scoped to
     * tierId within eligibleCountries.
     */
    suspend fun getCountRewardsForTier(tierId: Int): Long = withContext(dispatchers.ioDispatcher) {
        db.marketRewardsQueries.countByCountryAndTier(config.eligibleCountries, tierId).executeAsOne()
    }

    /**
     * This is the same cold-Flow case as getMarketTiersForCountry. selectSorted is not given
     * eligibleCountries.
     */
    suspend fun getMarketTiersSorted() =
        withContext(dispatchers.ioDispatcher) {
            db.memberTiersQueries.selectSorted()
                .asFlow()
                .mapToList()
        }

    /**
     * This is a snapshot and will not reflect later changes, unlike getMarketEngagementsAsFlow.
     */
    suspend fun getMarketRewards(): List<MarketRewards> = withContext(dispatchers.ioDispatcher) {
        db.marketRewardsQueries.selectByCountry(config.eligibleCountries)
            .executeAsList()
    }

    suspend fun getMarketEngagements(): List<MarketEngagements> = withContext(dispatchers.ioDispatcher) {
        db.marketEngagementsQueries.selectByCountry(config.eligibleCountries)
            .executeAsList()
    }

    suspend fun getMarketEngagementsAsFlow(): Flow<List<MarketEngagements>> = withContext(dispatchers.ioDispatcher) {
        db.marketEngagementsQueries.selectByCountry(config.eligibleCountries)
            .asFlow()
            .mapToList()
    }

    suspend fun getMarketRewardsForTier(tierId: Int): List<MarketRewards> = withContext(dispatchers.ioDispatcher) {
        db.marketRewardsQueries.selectByCountryAndTier(config.eligibleCountries, tierId)
            .executeAsList()
    }

    suspend fun removeMembershipMarkets() = withContext(dispatchers.ioDispatcher) {
        db.membershipMarketsQueries.deleteAll()
    }

    suspend fun removeMarketTiers() = withContext(dispatchers.ioDispatcher) {
        db.memberTiersQueries.deleteAll()
    }

    suspend fun removeMarketRewards() = withContext(dispatchers.ioDispatcher) {
        db.marketRewardsQueries.deleteAll()
    }

    suspend fun removeMarketEngagements() = withContext(dispatchers.ioDispatcher) {
        db.marketEngagementsQueries.deleteAll()
    }

    /**
     * The four deletes run in order, each through its own nested withContext. They are not wrapped
     * in one transaction, so an exception in a later delete leaves the earlier tables already
     * emptied.
     */
    suspend fun wipeData() = withContext(dispatchers.ioDispatcher) {
        removeMembershipMarkets()
        removeMarketTiers()
        removeMarketRewards()
        removeMarketEngagements()
    }
}
