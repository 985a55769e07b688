/*
 * Holds one heart-rate trace sample with signal strength, duration and distance.
 */
package com.dradatro.android.sport.activities.domain

data class HeartRateTraceItem(
        val timestamp: Long,
        val heartRate: Int,
        val signalStrength: Byte,
        val duration: Int,
        val distance: Int
)
