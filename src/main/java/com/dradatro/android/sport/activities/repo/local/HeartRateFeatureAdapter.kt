/*
 * Maps the DbHeartRateFeature column to JSON text on write and back to the object on read.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbHeartRateFeature
import com.squareup.sqldelight.ColumnAdapter

class HeartRateFeatureAdapter :
    ColumnAdapter<DbHeartRateFeature, String> {

    override fun decode(databaseValue: String): DbHeartRateFeature =
        gson.fromJson(databaseValue, DbHeartRateFeature::class.java)

    /**
     * Gson writes the object's fields by name, and decode reads them back by the same names.
     */
    override fun encode(value: DbHeartRateFeature): String = gson.toJson(value)
}
