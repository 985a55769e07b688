/*
 * Data class holding a user's total distance, running event count and points as statistics
 * attributes.
 */
package com.dradatro.android.network.arexternals.data.adidasrunners

import com.dradatro.android.network.arexternals.data.ARStatisticsAttributes

data class ARUserARStatisticsAttributes(
    var totalDistance: Int,
    var runningEventCount: Int,
    var totalAdidasRunnersPoints: Int
) : ARStatisticsAttributes()
