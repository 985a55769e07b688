/*
 * Maps weather features both ways between NetworkWeatherFeature and WeatherFeatureAttributes,
 * passing every field through with its nulls and applying no unit conversion, unlike the track
 * metrics mapping.
 */
@file:JvmName("NetworkWeatherFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WeatherFeatureAttributes

fun NetworkWeatherFeature.toAttributes() = WeatherFeatureAttributes(
    conditions = conditions,
    temperature = temperature,
    windSpeed = windSpeed,
    windDirection = windDirection,
    humidity = humidity
)

/**
 * Internal, so it is reached through NetworkWeatherFeature.fromAttributes.
 */
internal fun WeatherFeatureAttributes.toNetworkFeature() = NetworkWeatherFeature(
    conditions = conditions,
    temperature = temperature,
    windSpeed = windSpeed,
    windDirection = windDirection,
    humidity = humidity
)
