/*
 * Stores DbRunningTrainingPlanFeature as JSON text in its column.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbRunningTrainingPlanFeature
import com.squareup.sqldelight.ColumnAdapter

class RunningTrainingPlanFeatureAdapter :
    ColumnAdapter<DbRunningTrainingPlanFeature, String> {

    /**
     * Gson matches keys to field names unless the class says otherwise, so renaming a field
     * affects rows already stored.
     */
    override fun decode(databaseValue: String): DbRunningTrainingPlanFeature =
        gson.fromJson(databaseValue, DbRunningTrainingPlanFeature::class.java)

    override fun encode(value: DbRunningTrainingPlanFeature): String = gson.toJson(value)
}
