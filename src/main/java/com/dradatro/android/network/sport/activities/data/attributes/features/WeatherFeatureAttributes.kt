package com.dradatro.android.network.sport.activities.data.attributes.features

/**
 * Every field is nullable, so an instance with all values null is valid.
 */
data class WeatherFeatureAttributes(
    val conditions: String?,
    val temperature: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val humidity: Float?,
) : FeatureAttributes()
