/*
 * Stores DbWorkoutTrainingPlanStatusFeature in its column as JSON text; SQLDelight calls encode on
 * write and decode on read, both through the shared gson.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbWorkoutTrainingPlanStatusFeature
import com.squareup.sqldelight.ColumnAdapter

class WorkoutTrainingPlanStatusFeatureAdapter :
    ColumnAdapter<DbWorkoutTrainingPlanStatusFeature, String> {

    override fun decode(databaseValue: String): DbWorkoutTrainingPlanStatusFeature =
        gson.fromJson(databaseValue, DbWorkoutTrainingPlanStatusFeature::class.java)

    override fun encode(value: DbWorkoutTrainingPlanStatusFeature): String = gson.toJson(value)
}
