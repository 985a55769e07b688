/*
 * Writes a fetched list of engagements as MarketEngagements rows under one market id, with one
 * insert per element and all rows stamped with the same fetch time.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.network.data.market.MarketEngagementNetwork
import com.dradatro.android.sqdelight.MarketEngagements
import java.util.Calendar

internal suspend fun saveMarketEngagements(
    engagements: List<MarketEngagementNetwork>,
    database: Database, marketId: String
) {
    // The time is read once before the loop, so every row of this batch shares one fetchedAt
    // value; an empty list inserts nothing.
    val timestamp = Calendar.getInstance().timeInMillis
    engagements.forEach { engagement ->
        database.marketEngagementsQueries.insertMarketEngagement(
            MarketEngagements(
                marketId = marketId,
                id = engagement.engagementId,
                type = engagement.type,
                points = engagement.points,
                fetchedAt = timestamp
            )
        )
    }
}
