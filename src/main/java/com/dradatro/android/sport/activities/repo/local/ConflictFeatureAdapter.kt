/*
 * Stores a DbConflictFeature column as JSON text; SQLDelight calls encode when writing a row and
 * decode when reading it, both through the shared gson.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbConflictFeature
import com.squareup.sqldelight.ColumnAdapter

class ConflictFeatureAdapter :
    ColumnAdapter<DbConflictFeature, String> {

    override fun decode(databaseValue: String): DbConflictFeature =
        gson.fromJson(databaseValue, DbConflictFeature::class.java)

    override fun encode(value: DbConflictFeature): String = gson.toJson(value)
}
