@file:JvmName("WeatherFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WeatherFeatureAttributes

private const val WEATHER_CLOUDY = "cloudy"
private const val WEATHER_NIGHT = "night"
private const val WEATHER_RAINY = "rainy"
private const val WEATHER_SNOWY = "snowy"
private const val WEATHER_SUNNY = "sunny"

internal fun WeatherFeatureAttributes.toDomain() = WeatherFeature(
    conditions = conditions?.let {
        WeatherFeature.Conditions.create(
            it
        )
    },
    temperature = temperature,
    windSpeed = windSpeed,
    windDirection = windDirection,
    humidity = humidity
)

internal fun WeatherFeature.toAttributes() = WeatherFeatureAttributes(
    conditions = conditions?.toRawValue(),
    temperature = temperature,
    windSpeed = windSpeed,
    windDirection = windDirection,
    humidity = humidity
)

/**
 * Round trip: create("rainy") gives Rainy, which maps back to "rainy", and Unknown("foggy")
 * returns "foggy", so unrecognized values survive a save.
 */
internal fun WeatherFeature.Conditions.toRawValue(): String = when (this) {
    is WeatherFeature.Conditions.Sunny -> WEATHER_SUNNY
    is WeatherFeature.Conditions.Cloudy -> WEATHER_CLOUDY
    is WeatherFeature.Conditions.Rainy -> WEATHER_RAINY
    is WeatherFeature.Conditions.Snowy -> WEATHER_SNOWY
    is WeatherFeature.Conditions.Night -> WEATHER_NIGHT
    is WeatherFeature.Conditions.Unknown -> rawValue
}

/**
 * Matching is exact and case-sensitive, so "Sunny" with a capital letter is not matched and
 * becomes Unknown("Sunny").
 */
internal fun WeatherFeature.Conditions.Companion.create(rawValue: String) = when (rawValue) {
    WEATHER_SUNNY -> WeatherFeature.Conditions.Sunny
    WEATHER_CLOUDY -> WeatherFeature.Conditions.Cloudy
    WEATHER_RAINY -> WeatherFeature.Conditions.Rainy
    WEATHER_SNOWY -> WeatherFeature.Conditions.Snowy
    WEATHER_NIGHT -> WeatherFeature.Conditions.Night
    else -> WeatherFeature.Conditions.Unknown(rawValue)
}
