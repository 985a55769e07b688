/*
 * Holds weather readings for an activity, any of which may be null; fromAttributes delegates to
 * toNetworkFeature, which copies each field unchanged.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WeatherFeatureAttributes

data class NetworkWeatherFeature (

        val conditions: String?,

        val temperature: Float?,

        val windSpeed: Float?,

        val windDirection: Float?,

        val humidity: Float?
) {

    companion object {
        internal fun fromAttributes(attributes: WeatherFeatureAttributes) = attributes.toNetworkFeature()
    }
}
