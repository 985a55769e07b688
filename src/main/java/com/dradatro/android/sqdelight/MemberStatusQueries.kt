/*
 * Declares member status lookups by user alone or by user and country, plus insert and clear.
 * selectByUserId takes no country argument.
 */
package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MemberStatusQueries : Transacter {
    fun selectByUserId(
        userId: String
    ): Query<MemberStatus>

    fun selectByUserAndCountry(
        userId: String,
        country: String
    ): Query<MemberStatus>

    fun insert(memberStatus: MemberStatus)

    fun deleteAll()
}
