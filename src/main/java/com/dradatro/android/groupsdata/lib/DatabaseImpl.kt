/*
 * Defines the SQLDelight database for one groups table. DatabaseImpl runs transactions over an
 * Android SQLite driver and exposes a GroupsQueriesImpl built on that same driver. The nested
 * Schema creates the table on a fresh install and rebuilds it when upgrading from version 1. The
 * column list in create and in migrate is the same, so both paths end with an identical table.
 */
package com.dradatro.android.groupsdata.lib

import com.dradatro.android.groupsdata.Database
import com.dradatro.android.groupsdata.repo.local.database.Groups
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

internal class DatabaseImpl(
    driver: AndroidSqliteDriver,
    internal val groupsAdapter: Groups.Adapter
) : TransacterImpl(driver), Database {

    /**
     * The queries object receives this database as its transacter and the same driver, so its
     * statements run on the connection and transactions managed here.
     */
    override val groupsQueries: GroupsQueriesImpl = GroupsQueriesImpl(this, driver)

    internal object Schema : SqlDriver.Schema {
        // SqlDriver implementations compare this number with the version stored in the database
        // file to choose between create and migrate.
        override val version: Int = 2

        // The cast makes an AndroidSqliteDriver a precondition; passing any other SqlDriver throws
        // ClassCastException before the table is created.
        override fun create(driver: SqlDriver) {
            (driver as AndroidSqliteDriver).execute(null,
                    """CREATE TABLE groups (
    |    groupId TEXT NOT NULL PRIMARY KEY,
    |    name TEXT NOT NULL,
    |    descriptionShort TEXT,
    |    imageUrl TEXT,
    |    logoUrl TEXT,
    |    memberCount INTEGER,
    |    isUserAdmin INTEGER NOT NULL,
    |    sortPosition INTEGER, -- The position this group was in the server-response. Used for sorting.
    |    isAdidasGroup INTEGER NOT NULL,
    |    slug TEXT NOT NULL,
    |    facebookLink TEXT,
    |    tosLink TEXT,
    |    privacyPolicyLink TEXT,
    |    learnMoreLink TEXT,
    |    locationName TEXT,
    |    locationDescription TEXT,
    |    locationLat REAL,
    |    locationLng REAL,
    |    type TEXT NOT NULL
    |)""".trimMargin(), 0)
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int
        ) {
            // Any upgrade that starts at version 1 or lower and ends above 1 rebuilds the table.
            // For example, 1 to 2 runs this branch, while 2 to 3 does nothing. No rows are copied,
            // so cached groups are lost and must be reloaded.
            if (oldVersion <= 1 && newVersion > 1) {
                // The drop has to come first because the CREATE below uses the same table name and
                // would fail while the old table exists.
                driver.execute(null, """DROP TABLE groups""", 0)
                driver.execute(null, """CREATE TABLE groups (
                        |    groupId TEXT NOT NULL PRIMARY KEY,
                        |    name TEXT NOT NULL,
                        |    descriptionShort TEXT,
                        |    imageUrl TEXT,
                        |    logoUrl TEXT,
                        |    memberCount INTEGER,
                        |    isUserAdmin INTEGER NOT NULL,
                        |    sortPosition INTEGER,
                        |    isAdidasGroup INTEGER NOT NULL,
                        |    slug TEXT NOT NULL,
                        |    facebookLink TEXT,
                        |    tosLink TEXT,
                        |    privacyPolicyLink TEXT,
                        |    learnMoreLink TEXT,
                        |    locationName TEXT,
                        |    locationDescription TEXT,
                        |    locationLat REAL,
                        |    locationLng REAL,
                        |    type TEXT NOT NULL
                        |)""".trimMargin(), 0)
            }
        }
    }
}
