/*
 * Maps DbWorkoutRoundsFeature to JSON text for its column.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbWorkoutRoundsFeature
import com.squareup.sqldelight.ColumnAdapter

class WorkoutRoundsFeatureAdapter :
    ColumnAdapter<DbWorkoutRoundsFeature, String> {

    /**
     * Input must be JSON written for this class; text that is not valid JSON makes gson throw.
     */
    override fun decode(databaseValue: String): DbWorkoutRoundsFeature =
        gson.fromJson(databaseValue, DbWorkoutRoundsFeature::class.java)

    override fun encode(value: DbWorkoutRoundsFeature): String = gson.toJson(value)
}
