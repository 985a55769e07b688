package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WeatherFeatureAttributes

data class WeatherFeature(
    val conditions: Conditions?,
    val temperature: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val humidity: Float?
) {
    internal companion object {
        internal fun fromAttributes(attributes: WeatherFeatureAttributes): WeatherFeature =
            attributes.toDomain()
    }

    sealed interface Conditions {
        object Sunny : Conditions
        object Cloudy : Conditions
        object Rainy : Conditions
        object Snowy : Conditions
        object Night : Conditions
        /**
         * Keeps the original string so toRawValue can write it back unchanged.
         */
        data class Unknown(internal val rawValue: String) : Conditions

        companion object
    }
}
