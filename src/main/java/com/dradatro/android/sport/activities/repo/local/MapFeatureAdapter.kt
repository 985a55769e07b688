/*
 * Converts the DbMapFeature column to and from JSON text with the shared gson; SQLDelight calls
 * encode on write and decode on read.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbMapFeature
import com.squareup.sqldelight.ColumnAdapter

class MapFeatureAdapter :
    ColumnAdapter<DbMapFeature, String> {

    override fun decode(databaseValue: String): DbMapFeature =
        gson.fromJson(databaseValue, DbMapFeature::class.java)

    override fun encode(value: DbMapFeature): String = gson.toJson(value)
}
