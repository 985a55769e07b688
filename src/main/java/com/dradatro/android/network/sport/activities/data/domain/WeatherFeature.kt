/*
 * Holds weather readings; every field, including the condition category, is nullable, so any of
 * them may be absent.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class WeatherFeature(
    val conditions: Conditions?,
    val temperature: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val humidity: Float?
) {
    enum class Conditions {
        Sunny,
        Cloudy,
        Rainy,
        Snowy,
        Night
    }
}
