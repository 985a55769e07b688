/*
 * Parcelable weather snapshot in which every reading, including the condition category, is
 * optional, so any field may be null.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WeatherFeature(
    val conditions: Conditions?,
    val temperature: Float?,
    val windSpeed: Float?,
    val windDirection: Float?,
    val humidity: Float?,
) : Parcelable {
    enum class Conditions {
        Sunny,
        Cloudy,
        Rainy,
        Snowy,
        Night,
    }
}
