/*
 * Declares lookup of member details by user and country, plus insert and clear, all runnable
 * inside a Transacter transaction.
 */
package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MemberDetailsQueries : Transacter {
    fun selectByUserAndCountry(
        userId: String,
        country: String
    ): Query<MemberDetails>

    fun insert(memberDetails: MemberDetails)

    fun deleteAll()
}
