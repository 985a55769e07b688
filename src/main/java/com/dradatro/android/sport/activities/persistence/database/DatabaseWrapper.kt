/*
 * Opens the app's SQLDelight database for sport activities on top of an Android SQLite driver and
 * exposes the generated Database. The driver uses DatabaseImpl.Schema to create or upgrade the
 * file, and during an upgrade it runs one hook that wipes a preferences store. Sport-activity rows
 * pass through DbSportActivity.Adapter. Its date and timezone columns go through the shared
 * dateAdapter and timezoneAdapter. Each feature object, and one list of strings, is stored as JSON
 * text written and read with Gson.
 */
package com.dradatro.android.sport.activities.persistence.database

import android.content.Context
import com.dradatro.android.sport.activities.Database
import com.dradatro.android.sport.activities.lib.DatabaseImpl
import com.dradatro.android.sport.activities.lib.newInstance
import com.dradatro.android.sport.activities.persistence.database.features.DbConflictFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbEquipmentFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbEventsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbFastestSegmentsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbGroupsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbHeartRateFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbInitialValuesFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbMapFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbOriginFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbRunningTrainingPlanFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbStepsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbStoryRunFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbTrackMetricsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWeatherFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutCreatorSettingsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutRoundsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutTrainingPlanStatusFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutUserFeedbackFeature
import com.dradatro.sqldelight.DbSportActivity
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.AfterVersion

/**
 * Each instance builds its own driver and Database when it is constructed. Creating several
 * wrappers therefore opens several drivers on the same "sport-activities" file, while callers that
 * share one instance share one driver.
 */
class DatabaseWrapper(context: Context) {

    /**
     * The name argument is the on-disk file name, so changing it would leave existing rows in the
     * old file and create a fresh schema in a new one. The driver and the callback receive the
     * same DatabaseImpl.Schema so that the migration steps around the hook use the same version
     * numbers. The adapters below are passed by position. Their order must match the column order
     * the DbSportActivity.Adapter constructor expects, and swapping two adapters of the same type,
     * such as dateAdapter and timezoneAdapter, would still compile but bind the wrong column.
     */
    val database: Database = Database::class.newInstance(
            AndroidSqliteDriver(
                    DatabaseImpl.Schema,
                    context.applicationContext,
                    name = "sport-activities",
                    callback = AndroidSqliteDriver.Callback(
                            DatabaseImpl.Schema,
                            // Clears the stored sync state once the migration has passed this version
                            AfterVersion(afterVersion = 104) {
                                // The hook fires only while an existing database is upgraded from
                                // version 104 or lower to a version above it. For example, an
                                // upgrade from 100 to 110 runs the migrations up to 105, clears
                                // the preferences, then continues to 110. A fresh install, or an
                                // upgrade starting at 105, skips it. apply() clears the
                                // preferences in memory at once and writes the change to disk in
                                // the background.
                                context.getSharedPreferences("sport_activity_sync_store", Context.MODE_PRIVATE).edit().clear().apply()
                            }
                    )
            ),
            DbSportActivity.Adapter(
                    dateAdapter,
                    timezoneAdapter,
                    dateAdapter,
                    dateAdapter,
                    timezoneAdapter,
                    dateAdapter,
                    timezoneAdapter,
                    timezoneAdapter,
                    object : ColumnAdapter<DbConflictFeature, String> {
                        // decode parses the stored JSON string back into the feature class with
                        // Gson. Text that is not valid JSON for that class makes Gson throw while
                        // the row is being mapped, so the failure surfaces at the query that reads
                        // the row.
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbConflictFeature::class.java)
                        // The object's fields at write time decide the stored JSON. When a feature
                        // class gains, renames or drops a field, Gson leaves fields missing from
                        // older JSON unset and ignores keys that no longer match a field.
                        override fun encode(value: DbConflictFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbEquipmentFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbEquipmentFeature::class.java)
                        override fun encode(value: DbEquipmentFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbEventsFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbEventsFeature::class.java)
                        override fun encode(value: DbEventsFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbFastestSegmentsFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbFastestSegmentsFeature::class.java)
                        override fun encode(value: DbFastestSegmentsFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbGroupsFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbGroupsFeature::class.java)
                        override fun encode(value: DbGroupsFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbHeartRateFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbHeartRateFeature::class.java)
                        override fun encode(value: DbHeartRateFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbInitialValuesFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbInitialValuesFeature::class.java)
                        override fun encode(value: DbInitialValuesFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbMapFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbMapFeature::class.java)
                        override fun encode(value: DbMapFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbOriginFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbOriginFeature::class.java)
                        override fun encode(value: DbOriginFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbRunningTrainingPlanFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbRunningTrainingPlanFeature::class.java)
                        override fun encode(value: DbRunningTrainingPlanFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbStepsFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbStepsFeature::class.java)
                        override fun encode(value: DbStepsFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbStoryRunFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbStoryRunFeature::class.java)
                        override fun encode(value: DbStoryRunFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbTrackMetricsFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbTrackMetricsFeature::class.java)
                        override fun encode(value: DbTrackMetricsFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbWeatherFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbWeatherFeature::class.java)
                        override fun encode(value: DbWeatherFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbWorkoutCreatorSettingsFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbWorkoutCreatorSettingsFeature::class.java)
                        override fun encode(value: DbWorkoutCreatorSettingsFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbWorkoutFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbWorkoutFeature::class.java)
                        override fun encode(value: DbWorkoutFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbWorkoutRoundsFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbWorkoutRoundsFeature::class.java)
                        override fun encode(value: DbWorkoutRoundsFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbWorkoutTrainingPlanStatusFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbWorkoutTrainingPlanStatusFeature::class.java)
                        override fun encode(value: DbWorkoutTrainingPlanStatusFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<DbWorkoutUserFeedbackFeature, String> {
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, DbWorkoutUserFeedbackFeature::class.java)
                        override fun encode(value: DbWorkoutUserFeedbackFeature) = gson.toJson(value)
                    },
                    object : ColumnAdapter<List<String>, String> {
                        // The cast cannot be checked at runtime because of type erasure. Gson
                        // parses the text into a raw list of whatever JSON values it holds, so the
                        // column must contain a JSON array of strings. A non-string element would
                        // only fail where it is later read as a String.
                        @Suppress("UNCHECKED_CAST")
                        override fun decode(databaseValue: String) = gson.fromJson(databaseValue, List::class.java) as List<String>
                        // Writes the list as a JSON array, e.g. listOf("a", "b") becomes
                        // ["a","b"], which decode turns back into the same two strings.
                        override fun encode(value: List<String>) = gson.toJson(value)
                    }
            )
    )
}
