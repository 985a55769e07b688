package com.dradatro.android.groupsdata

import com.dradatro.android.groupsdata.lib.DatabaseImpl
import com.dradatro.android.groupsdata.repo.local.database.GroupsQueries
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * The groups cache database, as SQLDelight generates it for the groups table (one file per user,
 * see GroupDatabase).
 */
interface Database : Transacter {
    val groupsQueries: GroupsQueries

    companion object {
        val Schema: SqlDriver.Schema
            get() = DatabaseImpl.Schema
    }
}
