/*
 * Stores weather readings in a storable shape and converts them to and from the domain
 * WeatherFeature. Only conditions changes form: it is kept as a raw string. The numeric readings
 * pass through unchanged in both directions.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.WeatherFeature
import com.dradatro.android.sport.activities.domain.features.create
import com.dradatro.android.sport.activities.domain.features.toRawValue

data class DbWeatherFeature(
    val conditions: String?,
    val temperature: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val humidity: Float?
)

fun DbWeatherFeature.toDomain(): WeatherFeature {
    return WeatherFeature(
        conditions?.let { WeatherFeature.Conditions.create(it) },
        temperature,
        windSpeed,
        windDirection,
        humidity
    )
}

fun WeatherFeature.toLocal(): DbWeatherFeature {
    return DbWeatherFeature(
        conditions?.toRawValue(),
        temperature,
        windSpeed,
        windDirection,
        humidity
    )
}
