/*
 * Implements the generated Database on top of SQLDelight's TransacterImpl and hands this instance
 * and the same driver to PartnerAccountsQueriesImpl. The nested Schema creates the single
 * partnerAccounts table at version 2. When upgrading from version 1 or below, it drops the table
 * and recreates it, so stored rows are discarded rather than converted.
 */
package com.dradatro.android.partneraccounts.lib

import com.dradatro.android.partneraccounts.Database
import com.dradatro.android.sqdelight.PartnerAccounts
import com.dradatro.android.sqdelight.PartnerAccountsQueries
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class DatabaseImpl(driver: SqlDriver, private val adapter: PartnerAccounts.Adapter) : TransacterImpl(driver), Database {
    /**
     * Created once at construction, using this instance and the driver that was passed to the
     * transacter.
     */
    override val partnerAccountsQueries: PartnerAccountsQueriesImpl = PartnerAccountsQueriesImpl(this, driver)

    /**
     * Gives code in this module read-only access to the adapter passed to the constructor.
     */
    internal val partnerAccountsAdapter: PartnerAccounts.Adapter get() = adapter

    object Schema : com.squareup.sqldelight.db.SqlDriver.Schema {
        /**
         * SQLDelight compares this number with the version stored in the database to decide
         * whether to call create or migrate.
         */
        override val version: Int
            get() = 2

        override fun create(driver: SqlDriver) {
            // Builds the table directly in its version 2 layout. The null identifier leaves the
            // statement uncached, and 0 declares that no parameters are bound. If a row omits
            // them, the timestamps default to -1 and the flags to 0.
            driver.execute(
                null,
                """
            |CREATE TABLE partnerAccounts (
            |    id TEXT PRIMARY KEY,
            |    version INTEGER  NOT NULL,
            |    createdAt INTEGER  DEFAULT -1,
            |    updatedAt INTEGER  DEFAULT -1,
            |    deletedAt INTEGER,
            |    name TEXT NOT NULL,
            |    locale TEXT NOT NULL,
            |    connectionType TEXT NOT NULL,
            |    connectionUri TEXT,
            |    iconUrl TEXT,
            |    applicationDataList TEXT NOT NULL,
            |    isConnected INTEGER DEFAULT 0 NOT NULL,
            |    isEnabled INTEGER DEFAULT 0,
            |    gpsDevice INTEGER DEFAULT 0 NOT NULL,
            |    targetApps TEXT NOT NULL,
            |    rankRunning INTEGER,
            |    rankTraining INTEGER,
            |    tags TEXT NOT NULL,
            |    targetPlatforms TEXT NOT NULL,
            |    bannerUrl TEXT,
            |    description TEXT NOT NULL,
            |    learnMoreUrl TEXT,
            |    connectionDescription TEXT,
            |    syncDescription TEXT
            |)
                """.trimMargin(),
                0,
            )
        }

        override fun migrate(
            driver: com.squareup.sqldelight.db.SqlDriver,
            oldVersion: Int,
            newVersion: Int,
        ) {
            // Only the step out of version 1 is handled. For example, old 1 and new 2 drop and
            // rebuild the table, losing its rows, while old 2 and new 3 change nothing.
            if (oldVersion <= 1 && newVersion > 1) {
                driver.execute(null, """DROP TABLE partnerAccounts""".trimIndent(), 0)
                // Uses the same columns as create, so migrated and freshly created databases end
                // up with the same table.
                driver.execute(
                    null,
                    """
            |CREATE TABLE partnerAccounts (
            |    id TEXT PRIMARY KEY,
            |    version INTEGER  NOT NULL,
            |    createdAt INTEGER  DEFAULT -1,
            |    updatedAt INTEGER  DEFAULT -1,
            |    deletedAt INTEGER,
            |    name TEXT NOT NULL,
            |    locale TEXT NOT NULL,
            |    connectionType TEXT  NOT NULL,
            |    connectionUri TEXT,
            |    iconUrl TEXT,
            |    applicationDataList TEXT  NOT NULL,
            |    isConnected INTEGER DEFAULT 0 NOT NULL,
            |    isEnabled INTEGER DEFAULT 0,
            |    gpsDevice INTEGER DEFAULT 0 NOT NULL,
            |    targetApps TEXT  NOT NULL,
            |    rankRunning INTEGER,
            |    rankTraining INTEGER,
            |    tags TEXT NOT NULL,
            |    targetPlatforms TEXT  NOT NULL,
            |    bannerUrl TEXT,
            |    description TEXT NOT NULL,
            |    learnMoreUrl TEXT,
            |    connectionDescription TEXT,
            |    syncDescription TEXT
            |)
                    """.trimMargin(),
                    0,
                )
            }
        }
    }
}
