/*
 * Maps weather between stored and domain forms. Numeric readings pass through unchanged, while
 * conditions go through toConditions on read and conditionsName on write.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.WeatherFeature
import com.dradatro.android.sport.activities.domain.features.conditionsName
import com.dradatro.android.sport.activities.domain.features.toConditions

/**
 * Arguments are positional, so their order must follow the WeatherFeature constructor; null
 * conditions stay null.
 */
internal fun DbWeatherFeature.toDomain(): WeatherFeature {
    return WeatherFeature(
        conditions?.toConditions(),
        temperature,
        windSpeed,
        windDirection,
        humidity,
    )
}

internal fun WeatherFeature.toLocal(): DbWeatherFeature {
    return DbWeatherFeature(
        conditions = conditions?.conditionsName(),
        temperature = temperature,
        windSpeed = windSpeed,
        windDirection = windDirection,
        humidity = humidity,
    )
}
