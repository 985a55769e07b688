/*
 * Holds the single database handle for the process and builds it for one user.
 */
package com.dradatro.android.groupsdata.repo.local.database

import android.content.Context
import com.dradatro.android.groupsdata.Database
import com.dradatro.android.groupsdata.lib.newInstance
import com.dradatro.android.groupsdata.repo.local.database.typeadapters.GroupTypeAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver

object GroupDatabase {

    /**
     * Volatile, so the read that LocalGroupsRepository makes without a lock sees a fully published
     * instance.
     */
    @Volatile
    var instance: com.dradatro.android.groupsdata.Database? = null

    /**
     * Each call opens a new driver; userId "42" gives the file groups_42.db, and the adapter
     * stores GroupType as a String.
     */
    fun createDatabase(context: Context, userId: String): com.dradatro.android.groupsdata.Database =
            Database::class.newInstance(
                    AndroidSqliteDriver(
                            schema = Database.Schema,
                            context = context,
                            name = "groups_${userId}.db"
                    ),
                    Groups.Adapter(
                            typeAdapter = GroupTypeAdapter()
                    )
            )
}
