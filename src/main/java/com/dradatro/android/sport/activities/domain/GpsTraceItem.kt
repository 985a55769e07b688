/*
 * Holds one sample of a GPS trace: timestamp, position, altitude, accuracies, speed, duration,
 * distance and elevation gain and loss.
 */
package com.dradatro.android.sport.activities.domain

data class GpsTraceItem(
        val timestamp: Long,
        val latitude: Float,
        val longitude: Float,
        val altitude: Float,
        val vAccuracy: Byte,
        val hAccuracy: Byte,
        val speed: Float,
        val duration: Int,
        val distance: Int,
        val elevationGain: Short,
        val elevationLoss: Short
)
