package com.dradatro.android.groupsdata.repo.local.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The queries of the groups table, as SQLDelight generates them.
 */
interface GroupsQueries : Transacter {
    /** Every cached group, in the order of the server's answer (sortPosition). */
    fun selectAll(): Query<Groups>

    /** Adds the row, or replaces the row with the same groupId. */
    fun insert(groups: Groups)

    fun deleteAll()
}
