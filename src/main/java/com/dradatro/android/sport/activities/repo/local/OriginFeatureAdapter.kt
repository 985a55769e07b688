/*
 * Keeps the DbOriginFeature column as JSON text, serialized by field name through the shared gson
 * and parsed back on each read.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbOriginFeature
import com.squareup.sqldelight.ColumnAdapter

class OriginFeatureAdapter :
    ColumnAdapter<DbOriginFeature, String> {

    override fun decode(databaseValue: String): DbOriginFeature =
        gson.fromJson(databaseValue, DbOriginFeature::class.java)

    override fun encode(value: DbOriginFeature): String = gson.toJson(value)
}
