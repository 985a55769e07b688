/*
 * Groups track metrics: distance, speeds, pace, elevation gain and loss, and an optional surface.
 */
package com.dradatro.android.sport.activities.domain

data class TrackMetricsFeature(
    val distance: Float,
    val averageSpeed: Float,
    val averagePace: Long,
    val maxSpeed: Float,
    val elevationGain: Int,
    val elevationLoss: Int,
    val surface: Surface?
) {
    /**
     * Because surface is nullable, a track may carry none of these five values.
     */
    enum class Surface {
        Road,
        Trail,
        Offroad,
        Mixed,
        Beach
    }
}
