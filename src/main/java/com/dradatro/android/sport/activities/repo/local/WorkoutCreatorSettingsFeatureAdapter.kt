/*
 * Stores DbWorkoutCreatorSettingsFeature as JSON text in its column, using the shared gson.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbWorkoutCreatorSettingsFeature
import com.squareup.sqldelight.ColumnAdapter

class WorkoutCreatorSettingsFeatureAdapter :
    ColumnAdapter<DbWorkoutCreatorSettingsFeature, String> {

    /**
     * Each read parses the full stored text into a new object; nothing is cached between calls.
     */
    override fun decode(databaseValue: String): DbWorkoutCreatorSettingsFeature =
        gson.fromJson(databaseValue, DbWorkoutCreatorSettingsFeature::class.java)

    override fun encode(value: DbWorkoutCreatorSettingsFeature): String = gson.toJson(value)
}
