/*
 * Converts the DbStepsFeature column between the object and JSON text; both directions go through
 * the shared gson instance.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbStepsFeature
import com.squareup.sqldelight.ColumnAdapter

class StepsFeatureAdapter :
    ColumnAdapter<DbStepsFeature, String> {

    override fun decode(databaseValue: String): DbStepsFeature =
        gson.fromJson(databaseValue, DbStepsFeature::class.java)

    override fun encode(value: DbStepsFeature): String = gson.toJson(value)
}
