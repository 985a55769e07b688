/*
 * Converts the DbEquipmentFeature column between the object and JSON text with the shared gson.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbEquipmentFeature
import com.squareup.sqldelight.ColumnAdapter

class EquipmentFeatureAdapter :
    ColumnAdapter<DbEquipmentFeature, String> {

    /**
     * Text that is not valid JSON makes gson throw instead of returning a value.
     */
    override fun decode(databaseValue: String): DbEquipmentFeature =
        gson.fromJson(databaseValue, DbEquipmentFeature::class.java)

    override fun encode(value: DbEquipmentFeature): String = gson.toJson(value)
}
