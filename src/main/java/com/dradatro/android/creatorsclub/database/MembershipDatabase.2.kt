package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.network.data.market.MarketEngagementNetwork
import com.dradatro.android.creatorsclub.network.data.market.MarketRewardsNetwork
import com.dradatro.android.creatorsclub.network.data.market.TierNetwork
import com.dradatro.android.creatorsclub.network.data.member.MarketDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberRewardsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberStatusNetwork
import com.dradatro.android.sqdelight.MarketEngagements
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.sqdelight.MemberRewards
import com.dradatro.android.sqdelight.MemberStatus
import com.dradatro.android.sqdelight.MemberTiers
import com.dradatro.android.sqdelight.MembershipMarkets
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveMemberDetails(
    memberDetailsNetwork: MemberDetailsNetwork,
    userId: String,
    country: String,
    database: Database,
    coroutineDispatchers: CoroutineDispatchers,
) {
    // withContext moves the blocking database write onto the injected IO dispatcher and suspends
    // the caller until it finishes.
    withContext(coroutineDispatchers.getIoDispatcher()) {
        database.memberDetailsQueries.insert(
            MemberDetails(
                user_id = userId,
                country = country,
                member_id = memberDetailsNetwork.memberId
            )
        )
    }
}

suspend fun saveMemberStatus(
    memberStatusNetwork: MemberStatusNetwork,
    userId: String,
    country: String,
    database: Database,
    coroutineDispatchers: CoroutineDispatchers,
) {
    withContext(coroutineDispatchers.getIoDispatcher()) {
        database.memberStatusQueries.insert(
            MemberStatus(
                user_id = userId,
                country = country,
                total_points = memberStatusNetwork.totalPoints,
                points_to_next_tier = memberStatusNetwork.nextLevelPoints,
                progressToNextTier = memberStatusNetwork.nextLevelCompletionPercentage / 100,
                current_tier_id = memberStatusNetwork.tierId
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
    withContext(coroutineDispatchers.getIoDispatcher()) {
        // One timestamp for the whole batch, so all tiers saved together share the same
        // updated_at.
        val timestamp = Calendar.getInstance().timeInMillis

        // An empty list writes nothing. This loop opens no transaction of its own, so if one
        // insert throws, rows already inserted stay.
        tiers.forEach { tierNetwork ->
            database.memberTiersQueries.insert(
                MemberTiers(
                    tier_id = tierNetwork.tierId,
                    country = country,
                    name = tierNetwork.name,
                    description = tierNetwork.description,
                    status = tierNetwork.status,
                    boundary_low = tierNetwork.boundaryLow,
                    boundary_high = tierNetwork.boundaryHigh,
                    updated_at = timestamp
                )
            )
        }
    }
}

suspend fun saveMarketDetails(
    marketDetailsNetwork: MarketDetailsNetwork,
    database: Database,
) {
    // This uses Dispatchers.IO directly instead of an injected CoroutineDispatchers.
    withContext(Dispatchers.IO) {
        val timestamp = Calendar.getInstance().timeInMillis
        // Here the country comes from the network payload, unlike the other saves, which take it
        // as a parameter.
        database.membershipMarketsQueries.insert(
            MembershipMarkets(
                updated_at = timestamp,
                country = marketDetailsNetwork.country,
                brand = marketDetailsNetwork.brand,
                membership_status = marketDetailsNetwork.status,
                program_type = marketDetailsNetwork.programType,
                program_name = marketDetailsNetwork.programName
            )
        )
    }
}

suspend fun saveMarketEngagements(
    marketEngagements: List<MarketEngagementNetwork>,
    country: String,
    database: Database,
) {
    withContext(Dispatchers.IO) {
        val timestamp = Calendar.getInstance().timeInMillis

        // Every engagement row is tagged with the country parameter, not with a value from the
        // network item.
        marketEngagements.forEach { marketEngagementNetwork: MarketEngagementNetwork ->
            database.marketEngagementsQueries.insert(
                MarketEngagements(
                    country = country,
                    engagement_id = marketEngagementNetwork.engagementId,
                    type = marketEngagementNetwork.type,
                    points = marketEngagementNetwork.points,
                    updated_at = timestamp
                )
            )
        }
    }
}

suspend fun saveMarketRewards(
    rewards: List<MarketRewardsNetwork>,
    country: String,
    database: Database,
) {
    withContext(Dispatchers.IO) {
        val timestamp = Calendar.getInstance().timeInMillis
        // The timestamp above is shared by every reward row written in this call.
        rewards.forEach { marketRewardsNetwork: MarketRewardsNetwork ->
            val rewardIdentifier = RewardIdentifier.fromName(
                marketRewardsNetwork.rewardIdentifier
            )
            database.marketRewardsQueries.insert(
                MarketRewards(
                    country = country,
                    name = marketRewardsNetwork.name,
                    description = marketRewardsNetwork.description,
                    tier_id = marketRewardsNetwork.tierId,
                    deep_link = marketRewardsNetwork.deepLink,
                    reward_identifier = rewardIdentifier,
                    updated_at = timestamp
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
    withContext(coroutineDispatchers.getIoDispatcher()) {
        // Taken once before the loop, so every reward saved in this call gets the same
        // unlocked_date. It is the local save time, not a value from the network.
        val unlockedDate = System.currentTimeMillis()
        rewards.forEach { memberRewardsNetwork: MemberRewardsNetwork ->

            val rewardIdentifier = memberRewardsNetwork.tierId
            val rewardId = memberRewardsNetwork.rewardId
            val rewardIdentifierString = memberRewardsNetwork.rewardIdentifier
            val rewardIdentifierEnum = RewardIdentifier.fromName(rewardIdentifierString)
            val rewardStatusString = memberRewardsNetwork.status

            // Status is matched against RewardStatus names after uppercasing with Locale.ROOT, so
            // "unlocked" and "UNLOCKED" both match regardless of device locale. A null or
            // unrecognised status finds no entry and is stored as null.
            val rewardStatusEnum =
                RewardStatus.values().firstOrNull {
                    it.name == rewardStatusString?.uppercase(Locale.ROOT)
                }

            val voucherCode = memberRewardsNetwork.voucherCode

            val rewardName = memberRewardsNetwork.name
            val rewardDescription = memberRewardsNetwork.description

            database.memberRewardsQueries.insert(
                MemberRewards(
                    user_id = userId,
                    country = country,
                    reward_id = rewardId,
                    tier_id = rewardIdentifier,
                    status = rewardStatusEnum,
                    unlocked_date = unlockedDate,
                    voucher_code = voucherCode,
                    reward_identifier = rewardIdentifierEnum,
                    name = rewardName,
                    description = rewardDescription
                )
            )
        }
    }
}
