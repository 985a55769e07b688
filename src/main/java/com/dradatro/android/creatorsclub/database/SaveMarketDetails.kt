/*
 * Stores one market's details by copying the network object into a MembershipMarkets row and
 * passing it to the generated insert query.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.network.data.member.MarketDetailsNetwork
import com.dradatro.android.sqdelight.MembershipMarkets

internal suspend fun saveMarketDetails(
    database: Database,
    marketDetails: MarketDetailsNetwork
) {
    // No field is transformed or validated, so values go into the row exactly as the network layer
    // supplied them.
    database.membershipMarketsQueries.insertMembershipMarket(
        MembershipMarkets(
            country = marketDetails.country,
            brand = marketDetails.brand,
            status = marketDetails.status,
            programType = marketDetails.programType,
            programName = marketDetails.programName
        )
    )
}
