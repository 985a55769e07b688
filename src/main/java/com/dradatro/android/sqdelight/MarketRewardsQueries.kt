/*
 * Declares reads of market rewards by country, optionally narrowed by a nullable tier, plus a
 * count, an insert and a clear.
 */
package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MarketRewardsQueries : Transacter {
    fun selectByCountryAndTier(
        country: String,
        tierId: Int?
    ): Query<MarketRewards>

    /**
     * Yields a Long count rather than reward rows, for the same country and tier arguments.
     */
    fun countByCountryAndTier(
        country: String,
        tierId: Int?
    ): Query<Long>

    fun selectByCountry(
        country: String
    ): Query<MarketRewards>

    fun insert(memberRewards: MarketRewards)

    fun deleteAll()
}
