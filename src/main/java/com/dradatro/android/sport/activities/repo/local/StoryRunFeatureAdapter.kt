/*
 * Persists DbStoryRunFeature as JSON text in a single column, encoding when a row is written and
 * decoding whenever a row is read.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbStoryRunFeature
import com.squareup.sqldelight.ColumnAdapter

class StoryRunFeatureAdapter :
    ColumnAdapter<DbStoryRunFeature, String> {

    override fun decode(databaseValue: String): DbStoryRunFeature =
        gson.fromJson(databaseValue, DbStoryRunFeature::class.java)

    override fun encode(value: DbStoryRunFeature): String = gson.toJson(value)
}
