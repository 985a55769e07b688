/*
 * Builds the app's SQLDelight database once, lazily, and writes creators club network responses
 * into its tables. The companion's lazy value opens an Android SQLite file with the generated
 * schema and registers column adapters for reward identifiers, reward status and the list and JSON
 * columns of offer details. RtApplication must be available by the first time the value is read.
 * Each top-level suspend function maps one network object or list into generated row types and
 * inserts it inside withContext, using either the injected ioDispatcher or Dispatchers.IO. They
 * take the Database as a parameter and do not read the lazy instance.
 */
package com.dradatro.android.creatorsclub.database

import com.google.gson.Gson
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.database.adapter.ListOfIntSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfLongSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfRewardsNetworkSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.ListOfStringsSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.OfferConditionSqldelightAdapter
import com.dradatro.android.creatorsclub.database.adapter.RewardCommunicationsSqldelightAdapter
import com.dradatro.android.creatorsclub.lib.DatabaseImpl
import com.dradatro.android.creatorsclub.lib.createDatabase
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MemberRewards
import com.dradatro.android.sqdelight.OffersDetails.Adapter
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.network.data.market.MarketEngagementNetwork
import com.dradatro.android.creatorsclub.network.data.market.MarketRewardsNetwork
import com.dradatro.android.creatorsclub.network.data.market.TierNetwork
import com.dradatro.android.creatorsclub.network.data.member.MarketDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberRewardsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberStatusNetwork
import com.dradatro.android.sqdelight.MarketEngagements
import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.sqdelight.MemberStatus
import com.dradatro.android.sqdelight.MemberTiers
import com.dradatro.android.sqdelight.MembershipMarkets
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MembershipDatabase {
    companion object {

        /**
         * One Gson instance is shared by the three JSON-backed adapters of the offers details
         * table.
         */
        private val gson = Gson()
        /**
         * This holds a Lazy with Kotlin's default synchronized mode, so the driver and adapters
         * are built once, on the first read of database.value, even when several threads reach it
         * together.
         */
        internal val database = lazy {
            val applicationContext = RtApplication.getInstance().applicationContext
            // The driver creates or opens the creators_club.db file using the generated
            // DatabaseImpl.Schema.
            val androidSqliteDriver = AndroidSqliteDriver(
                schema = DatabaseImpl.Schema,
                context = applicationContext,
                name = "creators_club.db"
            )
            // The adapters are passed by position, so their order must follow the generated
            // MemberRewards.Adapter constructor. Status is stored as the enum constant name, and
            // the reward identifier goes through RewardsColumnAdapter.
            val memberRewardsAdapter =
                MemberRewards.Adapter(EnumColumnAdapter<RewardStatus>(), RewardsColumnAdapter())
            val marketRewardsAdapter =
                MarketRewards.Adapter(RewardsColumnAdapter())
            // These six adapters are positional too, so any change to the offers details columns
            // must keep this order in line with the generated Adapter constructor.
            val offersDetailsAdapter =
                Adapter(
                    ListOfLongSqldelightAdapter(),
                    ListOfRewardsNetworkSqldelightAdapter(gson),
                    RewardCommunicationsSqldelightAdapter(gson),
                    OfferConditionSqldelightAdapter(gson),
                    ListOfStringsSqldelightAdapter(),
                    ListOfIntSqldelightAdapter()
                )

            // The table adapters are passed in the parameter order of createDatabase, with market
            // rewards ahead of member rewards.
            Database::class.createDatabase(
                androidSqliteDriver,
                marketRewardsAdapter,
                memberRewardsAdapter,
                offersDetailsAdapter
            )
        }
    }

    /**
     * The identifier is stored by its display name, the key that fromName reads back.
     */
    class RewardsColumnAdapter : ColumnAdapter<RewardIdentifier, String> {
        /**
         * Stored values depend on displayName staying stable, because decode hands the stored text
         * back to fromName.
         */
        override fun encode(value: RewardIdentifier): String {
            return value.displayName
        }

        override fun decode(databaseValue: String): RewardIdentifier {
            // An empty column short-circuits to Unknown without calling fromName. Any other text,
            // including a name fromName may not recognise, is left to fromName.
            return if (databaseValue.isEmpty()) RewardIdentifier.Unknown else {
                RewardIdentifier.fromName(databaseValue)
            }
        }
    }
}

suspend fun MemberDetailsNetwork.saveMemberDetails(
    userId: String,
    country: String,
    database: Database,
    coroutineDispatchers: CoroutineDispatchers,
) {
    // withContext suspends the caller until the insert returns. memberId comes from the receiver,
    // while userId and country come from the caller.
    withContext(coroutineDispatchers.ioDispatcher) {
        database.memberDetailsQueries.insert(
            MemberDetails(
                userId = userId,
                country = country,
                memberId = this@saveMemberDetails.memberId
            )
        )
    }
}

suspend fun MemberStatusNetwork.saveMemberStatus(
    userId: String,
    country: String,
    database: Database,
    coroutineDispatchers: CoroutineDispatchers,
) {
    withContext(coroutineDispatchers.ioDispatcher) {
        // The completion value is divided by 100 before it is stored. If that field is a floating
        // type, a network value of 75 is stored as 0.75.
        database.memberStatusQueries.insert(
            MemberStatus(
                userId = userId,
                country = country,
                totalPoints = this@saveMemberStatus.totalPoints,
                nextLevelPoints = this@saveMemberStatus.nextLevelPoints,
                nextLevelCompletionPercentage = this@saveMemberStatus.nextLevelCompletionPercentage / 100,
                tierId = this@saveMemberStatus.tierId
            )
        )
    }
}

suspend fun saveTiers(
    tiers: List<TierNetwork>,
    country: String,
    database: Database,
    coroutineDispatchers: CoroutineDispatchers,
) {
    withContext(coroutineDispatchers.ioDispatcher) {
        // The timestamp is taken once before the loop, so every tier row written by this call gets
        // the same updatedAt value.
        val timestamp = Calendar.getInstance().timeInMillis

        // Each tier is a separate insert with no enclosing transaction in this function, and an
        // empty list inserts nothing.
        tiers.forEach { tierNetwork ->
            database.memberTiersQueries.insert(
                MemberTiers(
                    tierId = tierNetwork.tierId,
                    country = country,
                    name = tierNetwork.name,
                    description = tierNetwork.description,
                    status = tierNetwork.status,
                    boundaryLow = tierNetwork.boundaryLow,
                    boundaryHigh = tierNetwork.boundaryHigh,
                    updatedAt = timestamp
                )
            )
        }
    }
}

suspend fun MarketDetailsNetwork.saveMarketDetails(
    database: Database,
) {
    // Country and all other fields come from the receiver, unlike the member savers, which take
    // country as a parameter.
    withContext(Dispatchers.IO) {
        val timestamp = Calendar.getInstance().timeInMillis
        database.membershipMarketsQueries.insert(
            MembershipMarkets(
                updatedAt = timestamp,
                country = this@saveMarketDetails.country,
                brand = this@saveMarketDetails.brand,
                status = this@saveMarketDetails.status,
                programType = this@saveMarketDetails.programType,
                programName = this@saveMarketDetails.programName
            )
        )
    }
}

suspend fun List<MarketEngagementNetwork>.saveMarketEngagements(
    country: String,
    database: Database,
) {
    withContext(Dispatchers.IO) {
        val timestamp = Calendar.getInstance().timeInMillis

        // All engagement rows from one call share a single timestamp, and an empty list writes
        // nothing.
        this@saveMarketEngagements.forEach { marketEngagementNetwork: MarketEngagementNetwork ->
            database.marketEngagementsQueries.insert(
                MarketEngagements(
                    country = country,
                    engagementId = marketEngagementNetwork.engagementId,
                    type = marketEngagementNetwork.type,
                    points = marketEngagementNetwork.points,
                    updatedAt = timestamp
                )
            )
        }
    }
}

suspend fun List<MarketRewardsNetwork>.saveMarketRewards(
    country: String,
    database: Database,
) {
    withContext(Dispatchers.IO) {
        val timestamp = Calendar.getInstance().timeInMillis
        // The raw identifier string goes through fromName, and RewardsColumnAdapter then writes
        // that identifier's displayName. The stored text is therefore the displayName, not
        // necessarily the network string.
        this@saveMarketRewards.forEach { marketRewardsNetwork: MarketRewardsNetwork ->
            val rewardIdentifier = RewardIdentifier.fromName(
                marketRewardsNetwork.rewardIdentifier
            )
            database.marketRewardsQueries.insert(
                MarketRewards(
                    country = country,
                    name = marketRewardsNetwork.name,
                    description = marketRewardsNetwork.description,
                    tierId = marketRewardsNetwork.tierId,
                    deepLink = marketRewardsNetwork.deepLink,
                    rewardIdentifier = rewardIdentifier,
                    updatedAt = timestamp
                )
            )
        }
    }
}

suspend fun saveMemberRewards(
    rewards: List<MemberRewardsNetwork>,
    userId: String,
    country: String,
    database: Database,
    coroutineDispatchers: CoroutineDispatchers,
) {
    withContext(coroutineDispatchers.ioDispatcher) {
        // The current time is read once before the loop and stored as updatedAt on every reward
        // row of this call.
        val unlockedDate = System.currentTimeMillis()
        rewards.forEach { memberRewardsNetwork: MemberRewardsNetwork ->

            val rewardIdentifier = memberRewardsNetwork.tierId
            val rewardId = memberRewardsNetwork.rewardId
            val rewardIdentifierString = memberRewardsNetwork.rewardIdentifier
            val rewardIdentifierEnum = RewardIdentifier.fromName(rewardIdentifierString)
            val rewardStatusString = memberRewardsNetwork.status

            val rewardStatusEnum =
                RewardStatus.values().firstOrNull {
                    // The status matches a RewardStatus constant by name after uppercasing with
                    // Locale.ROOT, so the device locale cannot change the letters. For example,
                    // "unlocked" would match a constant named UNLOCKED. A null status, or one with
                    // no matching constant, yields a null status.
                    it.name == rewardStatusString?.uppercase(Locale.ROOT)
                }

            val voucherCode = memberRewardsNetwork.voucherCode

            val rewardName = memberRewardsNetwork.name
            val rewardDescription = memberRewardsNetwork.description

            // The tierId column receives the local rewardIdentifier, which holds the network
            // tierId. The rewardIdentifier column receives the value parsed by fromName.
            database.memberRewardsQueries.insert(
                MemberRewards(
                    userId = userId,
                    country = country,
                    rewardId = rewardId,
                    tierId = rewardIdentifier,
                    status = rewardStatusEnum,
                    updatedAt = unlockedDate,
                    voucherCode = voucherCode,
                    rewardIdentifier = rewardIdentifierEnum,
                    name = rewardName,
                    description = rewardDescription
                )
            )
        }
    }
}
