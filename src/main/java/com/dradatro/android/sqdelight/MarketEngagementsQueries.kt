/*
 * Declares lookup by country, insert and clear for market engagements. As a Transacter, it lets
 * callers group these calls into one transaction.
 */
package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MarketEngagementsQueries : Transacter {
    fun selectByCountry(
        country: String
    ): Query<MarketEngagements>

    fun insert(memberEngagements: MarketEngagements)

    fun deleteAll()
}
