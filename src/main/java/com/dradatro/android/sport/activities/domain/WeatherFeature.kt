/*
 * Holds weather readings with optional conditions; temperature, wind and humidity are plain
 * floats.
 */
package com.dradatro.android.sport.activities.domain

data class WeatherFeature(
    val conditions: Conditions?,
    val temperature: Float,
    val windSpeed: Float,
    val windDirection: Float,
    val humidity: Float
) {
    /**
     * A null conditions field means none of these five values is set.
     */
    enum class Conditions {
        Sunny,
        Cloudy,
        Rainy,
        Snowy,
        Night
    }
}
