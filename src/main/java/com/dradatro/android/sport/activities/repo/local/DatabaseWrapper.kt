/*
 * Opens the local SQLDelight database for sport activities and wires each custom-typed column of
 * the DbSportActivity table to its ColumnAdapter. The constructor does all the work: it builds an
 * AndroidSqliteDriver over the application context, then passes that driver and one adapter per
 * column to the generated Database factory, exposing the result as database.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.sport.activities.Database
import com.dradatro.sqldelight.DbSportActivity
import com.squareup.sqldelight.android.AndroidSqliteDriver

class DatabaseWrapper(application: RtApplication) {
    /**
     * Built once when the wrapper is constructed; a second wrapper would create a second driver
     * over the same database name.
     */
    val database: Database = with(application) {
        // SQLDelight names each adapter parameter after its column, so adding a custom-typed
        // column to the schema adds a parameter here that must be supplied.
        Database(
            AndroidSqliteDriver(
                schema = Database.Schema,
                context = applicationContext,
                name = "sport-activities"
            ),
            DbSportActivity.Adapter(
                timestampAdapter = instantAdapter,
                dbDurationAdapter = durationAdapter,
                utcCreatedAdapter = instantAdapter,
                utcUpdatedAdapter = instantAdapter,
                utcEndTimeAdapter = durationAdapter,
                endTimeTimestampAdapter = instantAdapter,
                startTimeAdapter = durationAdapter,
                utcStartTimeAdapter = durationAdapter,
                conflictFeatureAdapter = ConflictFeatureAdapter(),
                equipmentFeatureAdapter = EquipmentFeatureAdapter(),
                initialValuesFeatureAdapter = InitialValuesFeatureAdapter(),
                originFeatureAdapter = OriginFeatureAdapter(),
                runningTrainingPlanFeatureAdapter = RunningTrainingPlanFeatureAdapter(),
                heartRateFeatureAdapter = HeartRateFeatureAdapter(),
                stepsFeatureAdapter = StepsFeatureAdapter(),
                storyRunFeatureAdapter = StoryRunFeatureAdapter(),
                trackMetricsFeatureAdapter = TrackMetricsFeatureAdapter(),
                weatherFeatureAdapter = WeatherFeatureAdapter(),
                workoutFeatureAdapter = WorkoutFeatureAdapter(),
                workoutCreatorSettingsFeatureAdapter = WorkoutCreatorSettingsFeatureAdapter(),
                workoutRoundsFeatureAdapter = WorkoutRoundsFeatureAdapter(),
                workoutTrainingPlanStatusFeatureAdapter = WorkoutTrainingPlanStatusFeatureAdapter(),
                mapFeatureAdapter = MapFeatureAdapter(),
                listFeatureAdapter = ListFeatureAdapter()
            )
        )
    }
}
