package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MemberTiersQueries : Transacter {
    fun selectByCountry(
        country: String
    ): Query<MemberTiers>

    fun selectSorted(): Query<MemberTiers>

    fun insert(memberTiers: MemberTiers)

    fun deleteAll()
}
