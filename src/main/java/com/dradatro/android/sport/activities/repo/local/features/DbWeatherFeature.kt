/*
 * Holds weather readings in stored form; every field is nullable, and conditions is a string.
 */
package com.dradatro.android.sport.activities.repo.local.features

data class DbWeatherFeature(
    val conditions: String?,
    val temperature: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val humidity: Float?,
)
