/*
 * Holds track metrics for an activity; distance, average speed and pace are required, while every
 * other field may be null.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class TrackMetricsFeature(
    val distance: Float,
    val averageSpeed: Float,
    val averagePace: Long,
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val surface: Surface?
) {

    enum class Surface {
        Road,
        Trail,
        Offroad,
        Mixed,
        Beach
    }
}
