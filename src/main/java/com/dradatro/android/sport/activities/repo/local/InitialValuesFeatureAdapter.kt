/*
 * Keeps DbInitialValuesFeature values as JSON text in their column, using the shared gson in both
 * directions, encode when a row is written and decode when it is read.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbInitialValuesFeature
import com.squareup.sqldelight.ColumnAdapter

class InitialValuesFeatureAdapter :
    ColumnAdapter<DbInitialValuesFeature, String> {

    override fun decode(databaseValue: String): DbInitialValuesFeature =
        gson.fromJson(databaseValue, DbInitialValuesFeature::class.java)

    override fun encode(value: DbInitialValuesFeature): String = gson.toJson(value)
}
