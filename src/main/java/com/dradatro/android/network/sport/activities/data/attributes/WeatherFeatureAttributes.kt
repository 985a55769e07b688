/*
 * Carries weather readings as one kind of sport activity feature attributes; every value is
 * nullable, so any reading may be missing.
 */
package com.dradatro.android.network.sport.activities.data.attributes

import com.google.gson.annotations.SerializedName

data class WeatherFeatureAttributes(
    val conditions: Conditions?,
    val temperature: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val humidity: Float?
) : SportActivityFeaturesAttributes() {

    /**
     * Gson maps each condition to its lowercase name, such as "rainy".
     */
    enum class Conditions {
        @SerializedName("sunny")
        Sunny,

        @SerializedName("cloudy")
        Cloudy,

        @SerializedName("rainy")
        Rainy,

        @SerializedName("snowy")
        Snowy,

        @SerializedName("night")
        Night,
    }
}
