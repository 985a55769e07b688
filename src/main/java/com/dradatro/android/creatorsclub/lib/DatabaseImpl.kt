/*
 * Defines the app's SQLite database on top of a SQLDelight transacter. The constructor builds one
 * query object per table, and each one gets this instance and the same driver. The nested Schema
 * does one of two things. For a new database file it creates all eight tables in their version 8
 * layout. For an older file it upgrades step by step, running every migrate block whose version
 * range covers the gap, in ascending order, so each block can rely on the tables the earlier
 * blocks left behind.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.sqdelight.MarketRewards
import com.dradatro.android.sqdelight.MemberRewards
import com.dradatro.android.sqdelight.OffersDetails
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl with the driver, so transactions opened through this instance and the
 * query objects below share one connection. marketRewardsAdapter and memberRewardsAdapter are kept
 * as public properties, while offersDetailsAdapter is only a constructor parameter.
 */
internal class DatabaseImpl(
    driver: AndroidSqliteDriver,
    val marketRewardsAdapter: MarketRewards.Adapter,
    val memberRewardsAdapter: MemberRewards.Adapter,
    offersDetailsAdapter: OffersDetails.Adapter
) : TransacterImpl(driver), Database {
    /**
     * Every query object is built eagerly when DatabaseImpl is constructed, in declaration order,
     * from this transacter and the shared driver.
     */
    override val offersDetailsQueries: OffersDetailsQueriesImpl = OffersDetailsQueriesImpl(this, driver)

    override val marketEngagementsQueries: MarketEngagementsQueriesImpl =
            MarketEngagementsQueriesImpl(this, driver)

    override val memberRewardsQueries: MemberRewardsQueriesImpl = MemberRewardsQueriesImpl(this, driver)

    override val memberDetailsQueries: MemberDetailsQueriesImpl = MemberDetailsQueriesImpl(this, driver)

    override val memberTiersQueries: MemberTiersQueriesImpl = MemberTiersQueriesImpl(this, driver)

    override val memberStatusQueries: MemberStatusQueriesImpl = MemberStatusQueriesImpl(this, driver)

    override val marketRewardsQueries: MarketRewardsQueriesImpl = MarketRewardsQueriesImpl(this, driver)

    override val membershipMarketsQueries: MembershipMarketsQueriesImpl =
            MembershipMarketsQueriesImpl(this, driver)

    /**
     * The driver compares version with the version stored in the database file. It calls create
     * for a new file and migrate for a file stored at a lower version.
     */
    object Schema : SqlDriver.Schema {
        // Existing installs run migrate only while their stored version is below this value, so a
        // block added to migrate takes effect only on files older than this number.
        override val version: Int
            get() = 8

        // Builds the version 8 layout directly, so a fresh install never runs migrate and none of
        // the copy steps there apply to it.
        override fun create(driver: SqlDriver): Unit {
            // The cast throws ClassCastException for any other SqlDriver. Each execute below
            // passes null as the identifier and 0 parameters, so the statements run as plain SQL
            // with no bound arguments.
            driver as AndroidSqliteDriver
            // UC_Tier allows one row per tierId within a country, and the same tierId may repeat
            // across countries. trimMargin strips everything up to each | so the SQL starts at
            // column zero.
            driver.execute(null, """
            |CREATE TABLE memberTiers (
            |tierId INTEGER NOT NULL,
            |country TEXT NOT NULL,
            |name TEXT NOT NULL,
            |description TEXT NOT NULL,
            |status TEXT NOT NULL,
            |boundaryLow INTEGER NOT NULL,
            |boundaryHigh INTEGER NOT NULL,
            |updatedAt INTEGER NOT NULL,
            |CONSTRAINT UC_Tier UNIQUE (tierId, country)                     -- One unique entry per user and tier id
            |)
            """.trimMargin(), 0)
            // description, tierId and deepLink may be NULL. SQLite treats NULLs as distinct in a
            // UNIQUE constraint, so rows with a NULL tierId never clash on UC_Engagement, even
            // when country and rewardIdentifier repeat.
            driver.execute(null, """
            |CREATE TABLE marketRewards (
            |country TEXT NOT NULL,
            |name TEXT NOT NULL,
            |description TEXT,
            |tierId INTEGER,
            |deepLink TEXT,
            |rewardIdentifier TEXT NOT NULL,
            |updatedAt INTEGER NOT NULL DEFAULT 0,
            |CONSTRAINT UC_Engagement UNIQUE (country, tierId, rewardIdentifier)
            |)
            """.trimMargin(), 0)
            // The userId primary key keeps at most one status row per user, whatever its country.
            // totalPoints and the completion value become 0 when an insert leaves them out.
            driver.execute(null, """
            |CREATE TABLE memberStatus (
            |userId TEXT NOT NULL PRIMARY KEY,                                     -- We just want to have one entry per user
            |country TEXT NOT NULL,
            |totalPoints REAL DEFAULT 0 NOT NULL,
            |nextLevelPoints REAL NOT NULL,
            |nextLevelCompletionPercentage REAL DEFAULT 0 NOT NULL,   -- Between [0,1]
            |tierId INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
            // Rows are unique per rewardId and voucherCode. Because voucherCode defaults to NULL
            // and NULLs never compare equal, the same rewardId can appear any number of times
            // without a voucher.
            driver.execute(null, """
            |CREATE TABLE memberRewards (
            |userId TEXT NOT NULL,
            |country TEXT NOT NULL,
            |rewardId TEXT NOT NULL,
            |tierId INTEGER DEFAULT NULL,
            |status TEXT DEFAULT NULL,
            |updatedAt INTEGER NOT NULL,
            |voucherCode TEXT DEFAULT NULL,
            |rewardIdentifier TEXT NOT NULL,
            |name TEXT DEFAULT NULL,
            |description TEXT DEFAULT NULL,
            |CONSTRAINT UC_MemberRewards UNIQUE (rewardId, voucherCode)
            |)
            """.trimMargin(), 0)
            // One row per engagementId within a country, and points may be NULL.
            driver.execute(null, """
            |CREATE TABLE marketEngagements (
            |country TEXT NOT NULL,
            |engagementId INTEGER NOT NULL,
            |type TEXT NOT NULL,
            |points REAL,
            |updatedAt INTEGER NOT NULL,
            |CONSTRAINT UC_Engagement UNIQUE (country, engagementId)
            |)
            """.trimMargin(), 0)
            // The primary key keeps a single memberId per userId.
            driver.execute(null, """
            |CREATE TABLE memberDetails (
            |userId TEXT NOT NULL PRIMARY KEY,                                     -- We just want to have one entry per user
            |country TEXT NOT NULL,
            |memberId TEXT NOT NULL
            |)
            """.trimMargin(), 0)
            // An insert that names only country gets every other text column from its default and
            // updatedAt 0. UC_Tier keeps one row per country and brand.
            driver.execute(null, """
            |CREATE TABLE membershipMarkets (
            |country TEXT NOT NULL,
            |brand TEXT DEFAULT "ADI" NOT NULL,
            |status TEXT DEFAULT "ACTIVE" NOT NULL,
            |programType TEXT DEFAULT "CREATORS_CLUB" NOT NULL,
            |programName TEXT DEFAULT "Creators Club" NOT NULL,
            |updatedAt INTEGER NOT NULL DEFAULT 0,
            |CONSTRAINT UC_Tier UNIQUE (country, brand)
            |)
            """.trimMargin(), 0)
            // Has no primary key or UNIQUE constraint, so several rows may share the same id.
            // Dates are stored as TEXT, and has_multi_assignment is an INTEGER that defaults to 0.
            driver.execute(null, """
            |CREATE TABLE offersDetails (
            |id INTEGER NOT NULL,
            |brand TEXT NOT NULL,
            |country TEXT NOT NULL,
            |name TEXT NOT NULL,
            |description TEXT,
            |has_multi_assignment INTEGER NOT NULL DEFAULT 0,
            |start_date TEXT NOT NULL,
            |end_date TEXT NOT NULL,
            |rewards_ids TEXT,
            |rewards TEXT,
            |reward_communication INTEGER,
            |offer_type TEXT NOT NULL,
            |communications TEXT NOT NULL,
            |offer_condition TEXT,
            |status TEXT NOT NULL,
            |created_date TEXT NOT NULL,
            |updated_date TEXT NOT NULL,
            |created_by TEXT NOT NULL,
            |updated_by TEXT NOT NULL,
            |max_claim_times INTEGER,
            |max_claim_days_interval INTEGER,
            |price_in_points INTEGER,
            |article_numbers TEXT,
            |max_points_value_total INTEGER,
            |suggested_points TEXT,
            |last_time_updated INTEGER DEFAULT 0
            |)
            """.trimMargin(), 0)
        }

        // Checks each version block in turn, top to bottom. For example, oldVersion 5 and
        // newVersion 8 skip the first four blocks (5 is not <= 4) and run the blocks guarded by <=
        // 5, <= 6 and <= 7, in that order. An oldVersion of 8 runs nothing.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int
        ): Unit {
            // Throws ClassCastException unless the driver is an AndroidSqliteDriver.
            driver as AndroidSqliteDriver
            // Rebuilds membershipMarkets and memberTiers with a rename, create, copy and drop
            // sequence, because SQLite's ALTER TABLE cannot change defaults or constraints in
            // place.
            if (oldVersion <= 1 && newVersion > 1) {
                // Set before BEGIN because SQLite ignores changes to foreign_keys while a
                // transaction is open. The block turns it back on after COMMIT.
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                // Renaming keeps the old rows readable under _membershipMarkets_old until the copy
                // below has run.
                driver.execute(null, "ALTER TABLE membershipMarkets RENAME TO _membershipMarkets_old", 0)
                driver.execute(null, """
                    |CREATE TABLE membershipMarkets
                    |(
                    |country TEXT NOT NULL,
                    |brand TEXT DEFAULT "ADI" NOT NULL,
                    |status TEXT DEFAULT "ACTIVE" NOT NULL,
                    |programType TEXT DEFAULT "CREATORS_CLUB" NOT NULL,
                    |programName TEXT DEFAULT "CREATORS CLUB" NOT NULL,
                    |CONSTRAINT UC_Tier UNIQUE (country, brand)
                    |)
                """.trimMargin(), 0)
                // Only country carries over, so brand, status, programType and programName take
                // the defaults above. Two old rows with the same country would both get the
                // default brand, clash on UC_Tier and make this INSERT fail.
                driver.execute(null, """
                    |INSERT INTO membershipMarkets (country)
                    |  SELECT country
                    |  FROM _membershipMarkets_old
                """.trimMargin(), 0)
                driver.execute(null, "DROP TABLE _membershipMarkets_old", 0)
                // Same rebuild sequence for memberTiers, done inside the same transaction as
                // membershipMarkets.
                driver.execute(null, "ALTER TABLE memberTiers RENAME TO _memberTiers_old", 0)
                driver.execute(null, """
                    |CREATE TABLE memberTiers (
                    |tierId INTEGER NOT NULL,
                    |country TEXT NOT NULL,
                    |name TEXT NOT NULL,
                    |description TEXT NOT NULL,
                    |status TEXT NOT NULL,
                    |boundaryLow INTEGER NOT NULL,
                    |boundaryHigh INTEGER NOT NULL,
                    |updatedAt INTEGER DEFAULT 0 NOT NULL,
                    |CONSTRAINT UC_Tier UNIQUE (tierId, country)                     -- One unique entry per user and tier id
                    |)
                """.trimMargin(), 0)
                // The old id column becomes tierId. updatedAt is not in the column list, so every
                // copied row gets its default of 0.
                driver.execute(null, """
                    |INSERT INTO memberTiers (tierId, country, name, description, status, boundaryLow, boundaryHigh)
                    |  SELECT id, country, name, description, status, boundaryLow, boundaryHigh
                    |  FROM _memberTiers_old
                """.trimMargin(), 0)
                driver.execute(null, "DROP TABLE _memberTiers_old", 0)
                // Both table rebuilds in this block take effect together at this COMMIT.
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Adds marketEngagements. IF NOT EXISTS leaves an existing table as it is instead of
            // failing.
            if (oldVersion <= 2 && newVersion > 2) {
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                // If a table with this name already exists, this statement changes neither its
                // columns nor its rows.
                driver.execute(null, """
                    |CREATE TABLE IF NOT EXISTS marketEngagements
                    |(
                    |country TEXT NOT NULL,
                    |engagementId INTEGER NOT NULL,
                    |type TEXT NOT NULL,
                    |points INTEGER,
                    |updatedAt INTEGER NOT NULL,
                    |CONSTRAINT UC_Engagement UNIQUE (country, engagementId)
                    |)
                """.trimMargin(), 0)
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Adds the first marketRewards layout, unique on country, tierId and name. The <= 5
            // block later replaces it.
            if (oldVersion <= 3 && newVersion > 3) {
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                driver.execute(null, """
                    |CREATE TABLE IF NOT EXISTS marketRewards
                    |(country TEXT NOT NULL,
                    |name TEXT NOT NULL,
                    |description TEXT,
                    |tierId INTEGER,
                    |deepLink TEXT,
                    |updatedAt INTEGER NOT NULL,
                    |CONSTRAINT UC_Engagement UNIQUE (country, tierId, name)
                    |)
                """.trimMargin(), 0)
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Adds memberRewards with tierId NOT NULL and part of the unique key. The <= 7 block
            // relaxes both.
            if (oldVersion <= 4 && newVersion > 4) {
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                driver.execute(null, """
                    |CREATE TABLE IF NOT EXISTS memberRewards
                    |(
                    |userId TEXT NOT NULL,
                    |country TEXT NOT NULL,
                    |rewardId TEXT NOT NULL,
                    |tierId INTEGER NOT NULL,
                    |status TEXT DEFAULT NULL,
                    |updatedAt INTEGER NOT NULL,
                    |voucherCode TEXT DEFAULT NULL,
                    |rewardIdentifier TEXT NOT NULL,
                    |CONSTRAINT UC_MemberRewards UNIQUE (tierId, rewardId, voucherCode)
                    |)
                """.trimMargin(), 0)
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Rebuilds marketRewards to add rewardIdentifier and move the unique key from name to
            // that column.
            if (oldVersion <= 5 && newVersion > 5) {
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                // The old table is held under _markeRewards_old only until the copy below
                // finishes, then it is dropped.
                driver.execute(null, "ALTER TABLE marketRewards RENAME TO _markeRewards_old", 0)
                driver.execute(null, """
                    |CREATE TABLE marketRewards (
                    |country TEXT NOT NULL,
                    |name TEXT NOT NULL,
                    |description TEXT,
                    |tierId INTEGER,
                    |deepLink TEXT,
                    |rewardIdentifier TEXT NOT NULL,
                    |updatedAt INTEGER NOT NULL DEFAULT 0,
                    |CONSTRAINT UC_Engagement UNIQUE (country, tierId, rewardIdentifier)
                    |)
                """.trimMargin(), 0)
                // rewardIdentifier is filled from name, so each old row's (country, tierId, name)
                // key becomes the same (country, tierId, rewardIdentifier) key and the copy cannot
                // clash. updatedAt is not listed, so it becomes 0 for every copied row.
                driver.execute(null, """
                    |INSERT INTO marketRewards (country, name, description, tierId, deepLink, rewardIdentifier)
                    |  SELECT country, name, description, tierId, deepLink, name
                    |  FROM _markeRewards_old
                """.trimMargin(), 0)
                driver.execute(null, "DROP TABLE _markeRewards_old", 0)
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Rebuilds membershipMarkets to add the updatedAt column.
            if (oldVersion <= 6 && newVersion > 6) {
                driver.execute(null, "PRAGMA foreign_keys=off", 0)
                driver.execute(null, "BEGIN TRANSACTION", 0)
                driver.execute(null, "ALTER TABLE membershipMarkets RENAME TO _membershipMarkets_old", 0)
                driver.execute(null, """
                    |CREATE TABLE membershipMarkets (
                    |country TEXT NOT NULL,
                    |brand TEXT DEFAULT "ADI" NOT NULL,
                    |status TEXT DEFAULT "ACTIVE" NOT NULL,
                    |programType TEXT DEFAULT "CREATORS_CLUB" NOT NULL,
                    |programName TEXT DEFAULT "Creators Club" NOT NULL,
                    |updatedAt INTEGER NOT NULL DEFAULT 0,
                    |CONSTRAINT UC_Tier UNIQUE (country, brand)
                    |)
                """.trimMargin(), 0)
                // All five old columns are copied as stored, so programName values written under
                // the <= 1 block's default keep that exact text. Only updatedAt starts at its
                // default of 0.
                driver.execute(null, """
                    |INSERT INTO membershipMarkets (country, brand, status, programType, programName)
                    |  SELECT country, brand, status, programType, programName
                    |  FROM _membershipMarkets_old
                """.trimMargin(), 0)
                driver.execute(null, "DROP TABLE _membershipMarkets_old", 0)
                driver.execute(null, "COMMIT", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
            // Adds offersDetails, then rebuilds memberRewards to add name and description.
            if (oldVersion <= 7 && newVersion > 7) {
                // Has no IF NOT EXISTS, so this CREATE fails if a table named offersDetails is
                // already present.
                driver.execute(null, """
                    |CREATE TABLE offersDetails (
                    |id INTEGER NOT NULL,
                    |brand TEXT NOT NULL,
                    |country TEXT NOT NULL,
                    |name TEXT NOT NULL,
                    |description TEXT,
                    |has_multi_assignment INTEGER NOT NULL DEFAULT 0,
                    |start_date TEXT NOT NULL,
                    |end_date TEXT NOT NULL,
                    |rewards_ids TEXT,
                    |rewards TEXT,
                    |reward_communication INTEGER,
                    |offer_type TEXT NOT NULL,
                    |communications TEXT NOT NULL,
                    |offer_condition TEXT,
                    |status TEXT NOT NULL,
                    |created_date TEXT NOT NULL,
                    |updated_date TEXT NOT NULL,
                    |created_by TEXT NOT NULL,
                    |updated_by TEXT NOT NULL,
                    |max_claim_times INTEGER,
                    |max_claim_days_interval INTEGER,
                    |price_in_points INTEGER,
                    |article_numbers TEXT,
                    |max_points_value_total INTEGER,
                    |suggested_points TEXT,
                    |last_time_updated INTEGER DEFAULT 0
                    |)
                """.trimMargin(), 0)
                // Rebuilds memberRewards through temp_memberRewards: create it with the new
                // columns and key, copy the rows, drop the old table, then rename the copy into
                // place.
                driver.execute(null, "PRAGMA foreign_keys=off", 0)

                // Rebuild memberRewards with the nullable "name" and "description" columns
                driver.execute(null, """
                    |CREATE TABLE IF NOT EXISTS temp_memberRewards (
                    |userId TEXT NOT NULL,
                    |country TEXT NOT NULL,
                    |rewardId TEXT NOT NULL,
                    |tierId INTEGER DEFAULT NULL,
                    |status TEXT DEFAULT NULL,
                    |updatedAt INTEGER NOT NULL,
                    |voucherCode TEXT DEFAULT NULL,
                    |rewardIdentifier TEXT NOT NULL,
                    |name TEXT DEFAULT NULL,
                    |description TEXT DEFAULT NULL,
                    |CONSTRAINT UC_MemberRewards UNIQUE (rewardId, voucherCode)
                    |)
                """.trimMargin(), 0)
                // Existing rows get NULL for the new name and description. The new key no longer
                // includes tierId, so old rows that share rewardId and a non-NULL voucherCode, and
                // differ only in tierId, would collide here.
                driver.execute(null, """
                    |INSERT INTO temp_memberRewards (
                    |    userId, country, rewardId, tierId, status, updatedAt, voucherCode, rewardIdentifier, name, description
                    |)
                    |SELECT
                    |    userId, country, rewardId, tierId, status, updatedAt, voucherCode, rewardIdentifier, NULL, NULL
                    |FROM
                    |    memberRewards
                """.trimMargin(), 0)

                // The drop must come first so that the name memberRewards is free before
                // temp_memberRewards can be renamed to it.
                driver.execute(null, "DROP TABLE memberRewards", 0)
                driver.execute(null, "ALTER TABLE temp_memberRewards RENAME TO memberRewards", 0)
                driver.execute(null, "PRAGMA foreign_keys=on", 0)
            }
        }
    }
}
