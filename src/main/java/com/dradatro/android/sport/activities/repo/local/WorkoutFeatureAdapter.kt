/*
 * Converts the DbWorkoutFeature column to JSON text on write and back to the object on read,
 * through the shared gson.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbWorkoutFeature
import com.squareup.sqldelight.ColumnAdapter

class WorkoutFeatureAdapter :
    ColumnAdapter<DbWorkoutFeature, String> {

    override fun decode(databaseValue: String): DbWorkoutFeature =
        gson.fromJson(databaseValue, DbWorkoutFeature::class.java)

    override fun encode(value: DbWorkoutFeature): String = gson.toJson(value)
}
