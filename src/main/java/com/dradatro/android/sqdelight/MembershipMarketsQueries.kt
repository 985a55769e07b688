/*
 * Declares listing all membership markets or selecting by country, plus insert and clear, inside a
 * Transacter.
 */
package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MembershipMarketsQueries : Transacter {
    fun selectAll(): Query<MembershipMarkets>

    fun selectByCountry(
        country: String
    ): Query<MembershipMarkets>

    fun insert(membershipMarkets: MembershipMarkets)

    fun deleteAll()
}
