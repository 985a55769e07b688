/*
 * Plain value holder for a user's totals: distance, event count and points.
 */
package com.dradatro.android.adidascommunity.info

data class ARUserARStatistics(
    val totalDistance: Long,
    /**
     * Number of events
     */
    val runningEventCount: Int,
    val totalAdidasRunnersPoints: Int,
)
