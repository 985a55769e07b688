/*
 * Parcelable track metrics: distance and average speed and pace are required, while maximum speed,
 * elevation gain and loss and surface may be null.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackMetricsFeature(
    val distance: Int,
    val averageSpeed: Float,
    val averagePace: Float,
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val surface: Surface?,
) : Parcelable {
    enum class Surface {
        Road,
        Trail,
        Offroad,
        Mixed,
        Beach,
    }
}
