/*
 * Implements the Database interface on a SQLite driver and holds the one DbSportActivity table
 * schema. The transacter base supplies transaction handling, and one query object is built from
 * this instance and the driver. The column adapters are also held here so the queries can read and
 * write the custom columns. Schema creates a fresh database directly at version 3, while older
 * databases go through migrate, which applies each upgrade step in order.
 */
package com.dradatro.android.sport.activities.lib

import com.dradatro.android.sport.activities.Database
import com.dradatro.sqldelight.DbSportActivity
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

internal class DatabaseImpl(
    driver: AndroidSqliteDriver,
    private val DbSportActivityAdapter: DbSportActivity.Adapter
) : TransacterImpl(driver), Database {
    /**
     * The queries object gets this instance as well as the driver, so it can reach the adapter and
     * the transaction support. It is created once, when the database is constructed.
     */
    override val localSportActivityQueries: LocalSportActivityQueriesImpl =
            LocalSportActivityQueriesImpl(this, driver)

    /**
     * The column adapters that the queries read and write the custom columns with.
     */
    internal val adapter: DbSportActivity.Adapter get() = DbSportActivityAdapter

    object Schema : com.squareup.sqldelight.db.SqlDriver.Schema {
        /**
         * create builds the version-3 layout, which already includes rateOfPerceivedExertion. If
         * this number is raised, create and migrate must both be given the matching change.
         */
        override val version: Int
            get() = 3

        override fun create(driver: SqlDriver) {
            // trimMargin strips everything up to each '|' to give the SQL text. The null
            // identifier and the zero parameter count run it as a plain statement with no bound
            // arguments.
            driver.execute(
                null, """CREATE TABLE DbSportActivity (
    |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
    |    createdAt INTEGER,
    |    updatedAt INTEGER,
    |    deletedAt INTEGER,
    |    version INTEGER NOT NULL,
    |    type TEXT NOT NULL,
    |    userGuid TEXT NOT NULL,
    |    sportType INTEGER NOT NULL,
    |    creationApplicationId TEXT NOT NULL,
    |    startTime INTEGER NOT NULL,
    |    startTimeTimezoneOffset INTEGER NOT NULL,
    |    userPerceivedStartTime INTEGER NOT NULL,
    |    endTime INTEGER NOT NULL,
    |    endTimeTimezoneOffset INTEGER NOT NULL,
    |    userPerceivedEndTime INTEGER NOT NULL,
    |    plausible INTEGER NOT NULL,
    |    duration INTEGER NOT NULL,
    |    pause INTEGER NOT NULL,
    |    calories INTEGER,
    |    notes TEXT NOT NULL,
    |    dehydrationVolume INTEGER,
    |    subjectiveFeeling TEXT,
    |    trackingMethod TEXT NOT NULL,
    |    conflictFeature TEXT,
    |    equipmentFeature TEXT,
    |    eventsFeature TEXT,
    |    fastestSegmentsFeature TEXT,
    |    groupsFeature TEXT,
    |    heartRateFeature TEXT,
    |    initialValuesFeature TEXT,
    |    mapFeature TEXT,
    |    originFeature TEXT,
    |    runningTrainingPlanFeature TEXT,
    |    stepsFeature TEXT,
    |    storyRunFeature TEXT,
    |    trackMetricsFeature TEXT,
    |    weatherFeature TEXT,
    |    workoutCreatorSettingsFeature TEXT,
    |    workoutFeature TEXT,
    |    workoutRoundsFeature TEXT,
    |    workoutTrainingPlanStatusFeature TEXT,
    |    workoutUserFeedbackFeature TEXT,
    |    photos TEXT,
    |    mapImageUrl TEXT,
    |    isUpdatedLocally INTEGER NOT NULL,
    |    isUploaded INTEGER NOT NULL,
    |    isInvalid INTEGER NOT NULL,
    |    rateOfPerceivedExertion INTEGER
    |)""".trimMargin(), 0
            )
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int
        ) {
            // A database at version 1 or below loses all its rows: the table is dropped and
            // rebuilt in the version-2 layout, which has no rateOfPerceivedExertion. For example,
            // going from 1 to 3 runs this block and then the next, which ends with the same
            // columns as create. Going from 2 to 3 runs only the ALTER.
            if (oldVersion <= 1 && newVersion > 1) {
                driver.execute(null, "DROP TABLE DbSportActivity", 0)
                // The bare '|' lines become empty lines in the SQL, which SQLite ignores.
                driver.execute(null, """CREATE TABLE DbSportActivity (
    |    id TEXT NOT NULL UNIQUE PRIMARY KEY,
    |    createdAt INTEGER,
    |    updatedAt INTEGER,
    |    deletedAt INTEGER,
    |    version INTEGER NOT NULL,
    |    type TEXT NOT NULL,
    |    userGuid TEXT NOT NULL,
    |    sportType INTEGER NOT NULL,
    |    creationApplicationId TEXT NOT NULL,
    |    startTime INTEGER NOT NULL,
    |    startTimeTimezoneOffset INTEGER NOT NULL,
    |    userPerceivedStartTime INTEGER NOT NULL,
    |    endTime INTEGER NOT NULL,
    |    endTimeTimezoneOffset INTEGER NOT NULL,
    |    userPerceivedEndTime INTEGER NOT NULL,
    |    plausible INTEGER NOT NULL,
    |    duration INTEGER NOT NULL,
    |    pause INTEGER NOT NULL,
    |    calories INTEGER,
    |    notes TEXT NOT NULL,
    |    dehydrationVolume INTEGER,
    |    subjectiveFeeling TEXT,
    |    trackingMethod TEXT NOT NULL,
    |
    |    conflictFeature TEXT,
    |    equipmentFeature TEXT,
    |    eventsFeature TEXT,
    |    fastestSegmentsFeature TEXT,
    |    groupsFeature TEXT,
    |    heartRateFeature TEXT,
    |    initialValuesFeature TEXT,
    |    mapFeature TEXT,
    |    originFeature TEXT,
    |    runningTrainingPlanFeature TEXT,
    |    stepsFeature TEXT,
    |    storyRunFeature TEXT,
    |    trackMetricsFeature TEXT,
    |    weatherFeature TEXT,
    |    workoutCreatorSettingsFeature TEXT,
    |    workoutFeature TEXT,
    |    workoutRoundsFeature TEXT,
    |    workoutTrainingPlanStatusFeature TEXT,
    |    workoutUserFeedbackFeature TEXT,
    |
    |    photos TEXT,
    |    mapImageUrl TEXT,
    |    isUpdatedLocally INTEGER NOT NULL,
    |    isUploaded INTEGER NOT NULL,
    |    isInvalid INTEGER NOT NULL
    |)""".trimMargin(), 0)
            }
            // The new column is nullable and has no default, so rows that already exist read NULL
            // for it.
            if (oldVersion <= 2 && newVersion > 2) {
                driver.execute(null, "ALTER TABLE DbSportActivity ADD COLUMN rateOfPerceivedExertion INTEGER", 0)
            }
        }
    }
}
