/*
 * Keeps a member's status, details and rewards in a local SQLDelight database, with each query
 * keyed by config.storeName as the user id and, for most queries, config.eligibleCountries as the
 * country. Writes hand network models to the saveMemberStatus and saveMemberRewards helpers. Reads
 * return either one-shot snapshots or flows that re-query when their tables change. Most calls run
 * on the IO dispatcher of a private fixed dispatcher pair. Two replaying shared flows hold the
 * latest update and engagements for collectors.
 */
package com.dradatro.android.creatorsclub.repo.local

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.database.saveMemberRewards
import com.dradatro.android.creatorsclub.database.saveMemberStatus
import com.dradatro.android.creatorsclub.network.data.member.MemberEngagementsBulkNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberStatusNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberRewardsBulkNetwork
import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.sqdelight.MemberRewards
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneNotNull
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn

class MemberLocalRepo(
    val database: Database,
    val config: MembershipConfig
) {
    /**
     * The fixed Main and IO pair is used for this class's own context switches and is also passed
     * to the save helpers.
     */
    val dispatchers: CoroutineDispatchers = AddMemberStatusDispatchers()

    /**
     * New collectors get the most recent value, and one extra buffered slot lets an emit go ahead
     * while a collector lags one value behind.
     */
    val updates = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 1)

    /**
     * The member's engagements as last fetched from the server.
     */
    val memberEngagementsFlow = MutableSharedFlow<MemberEngagementsBulkNetwork>(replay = 1)

    /**
     * This method does not switch context itself; the dispatcher pair goes to saveMemberStatus
     * with the user and country keys.
     */
    suspend fun addMemberStatus(status: MemberStatusNetwork) =
        status.saveMemberStatus(
            userId = config.storeName,
            country = config.eligibleCountries,
            database = database,
            coroutineDispatchers = dispatchers
        )

    /**
     * Only the rewards list from the bulk model is stored, under the same user and country keys as
     * the queries below.
     */
    suspend fun addMemberRewards(rewards: MemberRewardsBulkNetwork) =
        withContext(dispatchers.ioDispatcher) {
            saveMemberRewards(
                rewards = rewards.rewards,
                userId = config.storeName,
                country = config.eligibleCountries,
                database = database,
                coroutineDispatchers = dispatchers
            )
        }

    /**
     * The withContext switch only covers building the flow; queries run when it is collected, and
     * each change to the rewards table yields a fresh list.
     */
    suspend fun getAllMemberRewards() = withContext(dispatchers.ioDispatcher) {
        database.memberRewardsQueries.selectByUserAndCountry(
            country = config.eligibleCountries,
            userId = config.storeName
        )
            .asFlow()
            .mapToList()
    }

    /**
     * This is a one-shot read, returning an empty list when no rewards match.
     */
    suspend fun getAllMemberRewardsAsList(): List<MemberRewards> =
        withContext(dispatchers.ioDispatcher) {
            database.memberRewardsQueries.selectByUserAndCountry(
                country = config.eligibleCountries,
                userId = config.storeName
            )
                .executeAsList()
        }

    /**
     * Unlike the other reads, this one filters by user only, so it returns status rows for every
     * country stored under this store name.
     */
    suspend fun getAllMemberStatusForUser() = withContext(dispatchers.ioDispatcher) {
        database.memberStatusQueries.selectByUserId(
            userId = config.storeName
        )
            .asFlow()
            .mapToList()
    }

    /**
     * Null while no member details are stored.
     */
    suspend fun getMemberDetails(): MemberDetails? = withContext(dispatchers.ioDispatcher) {
        database.memberDetailsQueries
            .selectByUserAndCountry(config.storeName, config.eligibleCountries)
            .executeAsOneOrNull()
    }

    /**
     * Because of mapToOneNotNull, nothing is emitted while no matching row exists, so collectors
     * wait until details are stored.
     */
    suspend fun getMemberDetailsForCountryFlow(): Flow<MemberDetails> =
        withContext(dispatchers.ioDispatcher) {
            database.memberDetailsQueries
                .selectByUserAndCountry(config.storeName, config.eligibleCountries)
                .asFlow()
                .mapToOneNotNull()
        }

    /**
     * This method is not suspending; flowOn sits before mapToOneOrNull, so only the upstream query
     * notifications move to IO, and a missing row emits null.
     */
    fun getMemberStatusFlow() =
        database.memberStatusQueries
            .selectByUserAndCountry(config.storeName, config.eligibleCountries)
            .asFlow()
            .flowOn(dispatchers.ioDispatcher)
            .mapToOneOrNull()

    // Replaces all stored rewards with the given ones.
    suspend fun setMemberRewards(rewards: MemberRewardsBulkNetwork) =
        withContext(dispatchers.ioDispatcher) {
            // Old rewards are deleted before the new ones are inserted, so only the given rewards
            // remain afterwards. Started undispatched on this IO thread, the delete and the insert
            // run inside the transaction; if either fails, the transaction rolls back.
            database.transaction {
                launch(start = CoroutineStart.UNDISPATCHED) {
                    withContext(dispatchers.ioDispatcher) {
                        // deleteAll takes no user or country, so rewards stored under every key
                        // are removed, not only this member's.
                        database.memberRewardsQueries.deleteAll()
                    }
                    addMemberRewards(rewards)
                }
                ensureActive()
            }
        }

    /**
     * This update matches on user only, so rewards for all countries get the new timestamp.
     */
    suspend fun setUpdatedAtForAllRewards(time: Long) = withContext(dispatchers.ioDispatcher) {
        database.memberRewardsQueries.updateTimestamp(
            time,
            config.storeName
        )
    }

    /**
     * The reward is matched by its identifier and the user, regardless of country.
     */
    suspend fun updateRewardStatus(status: RewardStatus, rewardIdentifier: String) =
        withContext(dispatchers.ioDispatcher) {
            database.memberRewardsQueries.updateStatus(
                status = status,
                rewardId = rewardIdentifier,
                userId = config.storeName
            )
        }

    /**
     * This deletes every row in the status, details and rewards tables, whatever the user or
     * country, one table after another.
     */
    suspend fun wipeData() = withContext(dispatchers.ioDispatcher) {
        database.memberStatusQueries.deleteAll()
        database.memberDetailsQueries.deleteAll()
        database.memberRewardsQueries.deleteAll()
    }

    /**
     * Each getter returns the standard Main or IO dispatcher.
     */
    private class AddMemberStatusDispatchers : CoroutineDispatchers {
        override val mainDispatcher: MainCoroutineDispatcher
            get() = Dispatchers.Main
        override val ioDispatcher: CoroutineDispatcher
            get() = Dispatchers.IO
    }
}
