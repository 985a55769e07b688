package com.dradatro.android.groupsdata.lib

import com.dradatro.android.groupsdata.repo.local.database.Groups
import com.dradatro.android.groupsdata.repo.local.database.GroupsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * The groups queries as SQLDelight generates them; Int, Float and Boolean columns are stored as
 * INTEGER and REAL, the group type through the database's column adapter.
 */
internal class GroupsQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), GroupsQueries {
    internal val selectAll: MutableList<Query<*>> = copyOnWriteList()

    override fun selectAll(): Query<Groups> = Query(-1466393539, selectAll, driver, "Groups.sq", "selectAll",
        "SELECT * FROM groups ORDER BY sortPosition") { cursor ->
        Groups(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getLong(5)?.toInt(),
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)?.toInt(),
            cursor.getLong(8)!! == 1L,
            cursor.getString(9)!!,
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12),
            cursor.getString(13),
            cursor.getString(14),
            cursor.getString(15),
            cursor.getDouble(16)?.toFloat(),
            cursor.getDouble(17)?.toFloat(),
            database.groupsAdapter.typeAdapter.decode(cursor.getString(18)!!)
        )
    }

    override fun insert(groups: Groups) {
        driver.execute(-1208374207, """
            |INSERT OR REPLACE INTO groups
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 19) {
            bindString(1, groups.groupId)
            bindString(2, groups.name)
            bindString(3, groups.descriptionShort)
            bindString(4, groups.imageUrl)
            bindString(5, groups.logoUrl)
            bindLong(6, groups.memberCount?.toLong())
            bindLong(7, if (groups.isUserAdmin) 1L else 0L)
            bindLong(8, groups.sortPosition?.toLong())
            bindLong(9, if (groups.isAdidasGroup) 1L else 0L)
            bindString(10, groups.slug)
            bindString(11, groups.facebookLink)
            bindString(12, groups.tosLink)
            bindString(13, groups.privacyPolicyLink)
            bindString(14, groups.learnMoreLink)
            bindString(15, groups.locationName)
            bindString(16, groups.locationDescription)
            bindDouble(17, groups.locationLat?.toDouble())
            bindDouble(18, groups.locationLng?.toDouble())
            bindString(19, database.groupsAdapter.typeAdapter.encode(groups.type))
        }
        notifyQueries(-1208374207) { database.groupsQueries.selectAll }
    }

    override fun deleteAll() {
        driver.execute(-1402911003, """DELETE FROM groups""", 0)
        notifyQueries(-1402911003) { database.groupsQueries.selectAll }
    }
}
