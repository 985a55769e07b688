/*
 * Saves a market's tier list as MemberTiers rows, one insert per tier, all tagged with the market
 * id and a shared fetch time.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.network.data.market.TierNetwork
import com.dradatro.android.sqdelight.MemberTiers
import java.util.Calendar

internal suspend fun saveTiers(
    tiers: List<TierNetwork>,
    database: Database,
    marketId: String
) {
    // Read once before the loop so every tier in this batch gets the same fetchedAt.
    val timestamp = Calendar.getInstance().timeInMillis
    // boundaryLow and boundaryHigh go into the boundaryLower and boundaryUpper columns unchanged;
    // the code does not check that the lower value is not above the upper one.
    tiers.forEach { tier ->
        database.memberTiersQueries.insertTier(
            MemberTiers(
                tierId = tier.tierId,
                marketId = marketId,
                name = tier.name,
                description = tier.description,
                status = tier.status,
                boundaryLower = tier.boundaryLow,
                boundaryUpper = tier.boundaryHigh,
                fetchedAt = timestamp
            )
        )
    }
}
