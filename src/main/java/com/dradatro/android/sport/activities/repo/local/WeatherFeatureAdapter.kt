/*
 * Keeps the DbWeatherFeature column as JSON text; encode writes the object's fields through gson
 * and decode rebuilds the object from them.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbWeatherFeature
import com.squareup.sqldelight.ColumnAdapter

class WeatherFeatureAdapter :
    ColumnAdapter<DbWeatherFeature, String> {

    override fun decode(databaseValue: String): DbWeatherFeature =
        gson.fromJson(databaseValue, DbWeatherFeature::class.java)

    override fun encode(value: DbWeatherFeature): String = gson.toJson(value)
}
